/*
 * Tests for the generated Report messages and for ReportExample. The shared builders tenant and
 * report give every test the same fixture data. The tests cover byte round trips, repeated-field
 * order, length-delimited streams, reflection and text format, enum defaults and unknown enum
 * numbers, required-field checks, and the example's file output.
 */
package edu.brown.cs.systems.resourcereporting;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.TextFormat;
import com.google.protobuf.UninitializedMessageException;

import edu.brown.cs.systems.resourcereporting.Report.ResourceReport;
import edu.brown.cs.systems.resourcereporting.Report.TenantOperationReport;

class ReportTest {
	/**
	 * Every field is set, so the message is complete; tenantClass varies the reports, and the
	 * negative values check that signed values survive encoding.
	 */
	static TenantOperationReport tenant(int tenantClass) {
		return TenantOperationReport.newBuilder().setTenantClass(tenantClass).setOperation(Resource.Operation.READ).setNumStarted(3)
				.setNumFinished(2).setTotalWork(150).setTotalWorkSquared(12500).setTotalLatency(90).setTotalLatencySquared(4500)
				.setTotalOccupancy(120).setTotalOccupancySquared(-1L).build();
	}

	/**
	 * Returns the builder rather than a message, so tests can add tenant reports or clear fields
	 * before building.
	 */
	static ResourceReport.Builder report() {
		return ResourceReport.newBuilder().setStart(1000).setEnd(2000).setResource(Resource.Type.DISK).setResourceID("sda")
				.setMachine("host1").setProcessID(4242).setProcessName("dn").setUtilization(0.75);
	}

	@Test
	void roundTripKeepsEveryField() throws Exception {
		ResourceReport sent = report().addTenantReport(tenant(-7)).build();
		ResourceReport got = ResourceReport.parseFrom(sent.toByteArray());
		// Messages compare by field values, so equality here means no field was lost or changed in
		// transit.
		assertEquals(sent, got);
		assertEquals("sda", got.getResourceID());
		assertEquals("dn", got.getProcessName());
		assertEquals(0.75, got.getUtilization());
		assertEquals(Resource.Type.DISK, got.getResource());
		assertEquals(-7, got.getTenantReport(0).getTenantClass());
		assertEquals(-1L, got.getTenantReport(0).getTotalOccupancySquared());
		assertEquals(Resource.Operation.READ, got.getTenantReport(0).getOperation());
	}

	@Test
	void repeatedTenantReportsKeepTheirOrder() throws Exception {
		ResourceReport got = ResourceReport.parseFrom(report().addTenantReport(tenant(1)).addTenantReport(tenant(2)).addTenantReport(tenant(3)).build()
				.toByteString());
		assertEquals(3, got.getTenantReportCount());
		for (int i = 0; i < 3; i++) {
			// tenant(i + 1) builds a fresh message each time; equality holds because the fields
			// match, not because it is the same object.
			assertEquals(tenant(i + 1), got.getTenantReport(i));
		}
	}

	@Test
	void delimitedStreamCarriesReportsOneAfterAnother() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ResourceReport first = report().build(), second = report().setMachine("host2").addTenantReport(tenant(5)).build();
		// Each message is prefixed with its length, so two messages can share one stream and still
		// be split apart.
		first.writeDelimitedTo(out);
		second.writeDelimitedTo(out);
		ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
		assertEquals(first, ResourceReport.parseDelimitedFrom(in));
		assertEquals(second, ResourceReport.parseDelimitedFrom(in));
		// After the last message, parseDelimitedFrom returns null at a clean end of stream rather
		// than throwing.
		assertNull(ResourceReport.parseDelimitedFrom(in));
	}

	@Test
	void reflectionAndTextFormatGoThroughTheAccessorTable() throws Exception {
		ResourceReport sent = report().addTenantReport(tenant(4)).build();
		FieldDescriptor resource = ResourceReport.getDescriptor().findFieldByName("resource");
		// Through reflection an enum field reads as its EnumValueDescriptor, not as the Java enum
		// constant.
		assertEquals(Resource.Type.DISK.getValueDescriptor(), sent.getField(resource));
		assertEquals("host1", sent.getField(ResourceReport.getDescriptor().findFieldByName("machine")));
		assertEquals(1, sent.getRepeatedFieldCount(ResourceReport.getDescriptor().findFieldByName("tenantReport")));
		ResourceReport.Builder set = ResourceReport.newBuilder().setField(resource, Resource.Type.DISK.getValueDescriptor());
		assertTrue(set.hasResource());

		ResourceReport.Builder parsed = ResourceReport.newBuilder();
		// Printing to text and merging back must rebuild an equal message, including the nested
		// tenant report.
		TextFormat.merge(TextFormat.printToString(sent), parsed);
		assertEquals(sent, parsed.build());
	}

	@Test
	void enumFieldsDefaultToTheirFirstValue() throws Exception {
		assertEquals(Resource.Type.DISK, ResourceReport.getDefaultInstance().getResource());
		assertEquals(Resource.Type.DISK.getValueDescriptor(), ResourceReport.getDescriptor().findFieldByName("resource").getDefaultValue());
		// Clearing operation and reparsing leaves it unset, yet the getter still returns the
		// enum's first value, READ.
		TenantOperationReport noOperation = TenantOperationReport.parseFrom(tenant(1).toBuilder().clearOperation().build().toByteArray());
		assertFalse(noOperation.hasOperation());
		assertEquals(Resource.Operation.READ, noOperation.getOperation());
		// an operation number that Resource.Operation lacks stays an unknown field and is written back
		byte[] unknown = noOperation.toByteString().concat(ByteString.copyFrom(new byte[] {16, 5})).toByteArray();
		TenantOperationReport kept = TenantOperationReport.parseFrom(unknown);
		assertFalse(kept.hasOperation());
		// Parsing does not fail on the appended bytes, and writing the message reproduces the
		// input byte for byte.
		assertArrayEquals(unknown, kept.toByteArray());
	}

	@Test
	void missingRequiredFieldIsRefusedOnBuildAndOnParse() {
		assertThrows(UninitializedMessageException.class, () -> report().clearMachine().build());
		// A missing required field in a nested tenant report also makes the outer build throw.
		assertThrows(UninitializedMessageException.class, () -> report().addTenantReport(tenant(1).toBuilder().clearTotalWork().buildPartial()).build());
		// buildPartial skips the required-field check, producing bytes without machine so that
		// parsing can be shown to refuse them.
		byte[] noMachine = report().clearMachine().buildPartial().toByteArray();
		assertThrows(InvalidProtocolBufferException.class, () -> ResourceReport.parseFrom(noMachine));
	}

	@Test
	void exampleWritesTheReportAndPrintsItBack(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("report.bin");
		// System.out is swapped to capture what main prints; the finally block restores it even if
		// main throws.
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			// Six arguments pass main's length check, so its System.exit branch is never reached.
			ReportExample.main(new String[] {file.toString(), "host1", "4242", "1000", "2000", "-7:3:2:150:12500:90:4500:120:7200"});
		} finally {
			System.setOut(stdout);
		}
		ResourceReport written = ResourceReport.parseFrom(Files.readAllBytes(file));
		assertEquals("host1", written.getMachine());
		assertEquals(-7, written.getTenantReport(0).getTenantClass());
		// The printed text must equal the text form of the file's contents, showing that main
		// printed the report it wrote.
		assertEquals(TextFormat.printToString(written), printed.toString("UTF-8"));
	}
}
