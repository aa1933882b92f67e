/*
 * Turns command-line arguments into a DISK ResourceReport with one READ tenant report per extra
 * argument. It serializes the report to the named file, parses the file back and prints the parsed
 * message in protobuf text format, so the output shows what was actually stored.
 */
package edu.brown.cs.systems.resourcereporting;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.google.protobuf.TextFormat;

import edu.brown.cs.systems.resourcereporting.Report.ResourceReport;
import edu.brown.cs.systems.resourcereporting.Report.TenantOperationReport;

/**
 * Builds a disk ResourceReport from the command line, writes it to a file, reads it back and
 * prints it in text format.
 *
 * Arguments: FILE MACHINE PROCESS_ID START END [TENANT ...], where each TENANT is
 * tenantClass:numStarted:numFinished:totalWork:totalWorkSquared:totalLatency:totalLatencySquared:totalOccupancy:totalOccupancySquared
 */
public class ReportExample {
	public static void main(String[] args) throws IOException {
		// Fewer than five arguments exit with status 2 before any parsing; a non-numeric number
		// anywhere instead throws NumberFormatException.
		if (args.length < 5) {
			System.err.println("usage: ReportExample FILE MACHINE PROCESS_ID START END [TENANT ...]");
			System.exit(2);
		}
		ResourceReport.Builder report = ResourceReport.newBuilder().setMachine(args[1]).setProcessID(Integer.parseInt(args[2]))
				.setStart(Long.parseLong(args[3])).setEnd(Long.parseLong(args[4])).setResource(Resource.Type.DISK);
		for (int i = 5; i < args.length; i++) {
			// Each tenant argument needs nine colon-separated fields, or indexing throws; fields
			// after the ninth are ignored. For example, -7:3:2:... gives tenant class -7, 3
			// started and 2 finished.
			String[] v = args[i].split(":");
			report.addTenantReport(TenantOperationReport.newBuilder().setTenantClass(Integer.parseInt(v[0])).setOperation(Resource.Operation.READ)
					.setNumStarted(Integer.parseInt(v[1])).setNumFinished(Integer.parseInt(v[2])).setTotalWork(Long.parseLong(v[3]))
					.setTotalWorkSquared(Long.parseLong(v[4])).setTotalLatency(Long.parseLong(v[5])).setTotalLatencySquared(Long.parseLong(v[6]))
					.setTotalOccupancy(Long.parseLong(v[7])).setTotalOccupancySquared(Long.parseLong(v[8])));
		}
		// The stream is closed before the file is reopened, so all bytes are flushed before they
		// are read back.
		try (OutputStream out = new FileOutputStream(args[0])) {
			report.build().writeTo(out);
		}
		try (InputStream in = new FileInputStream(args[0])) {
			TextFormat.print(ResourceReport.parseFrom(in), System.out);
		}
	}
}
