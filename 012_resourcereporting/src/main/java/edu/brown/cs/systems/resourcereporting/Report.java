/*
 * Defines two protocol buffer message types for reporting resource use, each as an immutable
 * message class with a mutable Builder, plus read-only interfaces that both the message and its
 * Builder implement. The outer class's static initializer builds the file descriptor from a
 * serialized form and from the Resource file's descriptor. It then fills the shared descriptor and
 * accessor-table fields that every getDescriptor and reflection call reads. Data enters either by
 * parsing through a type's PARSER, which fills fields and presence bits from wire tags, or by
 * setting fields on a Builder and calling build. A ResourceReport holds a list of
 * TenantOperationReport messages, and its writing, size and required-field checks go into each of
 * them.
 */
package edu.brown.cs.systems.resourcereporting;

/**
 * Holds no instances. It serves as the namespace for both message types and owns the descriptor
 * state that the static initializer sets once when the class loads.
 */
public final class Report {
	/**
	 * Descriptor for the first message type and the reflection accessor table built from it. Both
	 * stay null until the assigner callback in the static block runs, so every getDescriptor and
	 * internalGetFieldAccessorTable below depends on this class having finished loading.
	 */
	private static com.google.protobuf.Descriptors.Descriptor internal_static_pubsub_ResourceReport_descriptor;
	private static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_pubsub_ResourceReport_fieldAccessorTable;
	/**
	 * Same pair for the second message type, taken from index 1 of the file's message list.
	 */
	private static com.google.protobuf.Descriptors.Descriptor internal_static_pubsub_TenantOperationReport_descriptor;
	private static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_pubsub_TenantOperationReport_fieldAccessorTable;

	/**
	 * Returns the file-level descriptor set inside the assigner callback. The callback reads it
	 * back through this method, so it must assign descriptor before it looks up any message type.
	 */
	public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

	static {
		// Serialized file descriptor, split across concatenated literals. Its bytes define the
		// message and field layout, so the message indexes and field-name arrays in the assigner
		// below must match it exactly.
		String[] descriptorData = {"\n\036src/main/protobuf/Report.proto\022\006pubsub\032 " + "src/main/protobuf/Resource.proto\"\343\001\n\016ResourceReport\022\r\n\005start"
				+ "\030\001 \002(\004\022\013\n\003end\030\002 \002(\004\022\036\n\010resource\030\003 \002(\0162\014.pubsub.Type\022\022\n\nresourceID\030" + "\004 \001(\t\022\017\n\007machine\030\005 \002(\t\022\021\n\tprocessID\030\006 \002(\r"
				+ "\022\023\n\013processName\030\007 \001(\t\022\023\n\013utilization\030\010 \001(\001\0223\n\ftenantReport\030\t "
				+ "\003(\0132\035.pubsub.TenantOperationReport\"\222\002\n\025TenantOperationReport" + "\022\023\n\013tenantClass\030\001 \002(\021\022$\n\toperation\030\002 \001(\0162\021.pubsu"
				+ "b.Operation\022\022\n\nnumStarted\030\003 \002(\r\022\023\n\013numFinished\030\004 \002" + "(\r\022\021\n\ttotalWork\030\005 \002(\004\022\030\n\020totalWorkSquared\030\006 \002("
				+ "\004\022\024\n\ftotalLatency\030\007 \002(\004\022\033\n\023totalLatencySquared\030\010 \002" + "(\004\022\026\n\016totalOccupancy\030\t \002(\004\022\035\n\025totalOccupancySqu"
				+ "ared\030\n \002(\004B0\n&edu.brown.cs.systems.resource" + "reportingB\006Report"};
		// Callback the library runs once the file descriptor is built. It publishes the descriptor
		// and derives the per-message descriptors and accessor tables from it.
		com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			public com.google.protobuf.ExtensionRegistry assignDescriptors(com.google.protobuf.Descriptors.FileDescriptor root) {
				descriptor = root;
				// Index 0 is ResourceReport. The indexes follow the declaration order inside the
				// serialized descriptor, so reordering the messages there would bind the wrong
				// descriptor here.
				internal_static_pubsub_ResourceReport_descriptor = getDescriptor().getMessageTypes().get(0);
				// The camel-case names must line up with the field order and with the has, get and
				// set method names. The accessor table finds those methods by reflection from
				// these names, so "Start" leads to hasStart, getStart and setStart.
				internal_static_pubsub_ResourceReport_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						internal_static_pubsub_ResourceReport_descriptor, new String[] {"Start", "End", "Resource", "ResourceID", "Machine", "ProcessID",
								"ProcessName", "Utilization", "TenantReport",});
				internal_static_pubsub_TenantOperationReport_descriptor = getDescriptor().getMessageTypes().get(1);
				internal_static_pubsub_TenantOperationReport_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						internal_static_pubsub_TenantOperationReport_descriptor, new String[] {"TenantClass", "Operation", "NumStarted", "NumFinished",
								"TotalWork", "TotalWorkSquared", "TotalLatency", "TotalLatencySquared", "TotalOccupancy", "TotalOccupancySquared",});
				// Returning null tells the library there is no extension registry to fill, which
				// matches the empty registerAllExtensions.
				return null;
			}
		};
		// Builds the descriptor with Resource's descriptor as its only dependency, which makes the
		// Resource class load first. The Type and Operation enums used by the fields below come
		// from there.
		com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new com.google.protobuf.Descriptors.FileDescriptor[] {Resource.getDescriptor(),}, assigner);
	}

	/**
	 * Private, so the outer class is never instantiated.
	 */
	private Report() {
	}

	/**
	 * Has an empty body because this file declares no extensions, so there is nothing to add to
	 * the registry.
	 */
	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
	}

	/**
	 * Protobuf type {@code pubsub.ResourceReport}
	 */
	public static final class ResourceReport extends com.google.protobuf.GeneratedMessage implements ResourceReportOrBuilder {
		// Use ResourceReport.newBuilder() to construct.
		private ResourceReport(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
			// Builder-based constructor used by buildPartial. It keeps the builder's unknown
			// fields, and buildPartial then copies each declared field in afterwards.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Constructor for the default instance only. It skips field setup, so the static block at
		 * the end of the class must call initFields right after it.
		 */
		private ResourceReport(boolean noInit) {
			this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Shared empty message, set in the static block at the end of this class.
		 * Builder.mergeFrom compares against it by identity to skip work.
		 */
		private static final ResourceReport defaultInstance;

		public static ResourceReport getDefaultInstance() {
			return defaultInstance;
		}

		public ResourceReport getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Holds fields read from the wire that this type does not declare, and enum values it does
		 * not recognize. writeTo emits them after the known fields, so they survive a
		 * parse-and-write round trip.
		 */
		private final com.google.protobuf.UnknownFieldSet unknownFields;

		@Override
		public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Parsing constructor. It reads tags one at a time and stores each known field while
		 * setting its presence bit, so a message missing required fields still gets built here;
		 * the required check runs later in the parser's parseFrom. Each tag is the field number
		 * shifted left by three, ORed with the wire type. For example, case 8 is field 1 as a
		 * varint (1<<3|0) and case 34 is field 4 as length-delimited bytes (4<<3|2).
		 */
		private ResourceReport(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			initFields();
			// Local flags for this parse only. Bit 0x100 records that tenantReport_ was replaced
			// by a private ArrayList, so the finally block knows it must wrap it.
			int mutableBitField0 = 0;
			com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					// readTag returns 0 at the end of input, and case 0 then ends the loop.
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						// The default label sits before the field cases, but a switch matches by
						// value, so each field case still takes its own tag.
						default: {
							// Stores any unrecognized tag in unknownFields. It returns false on an
							// end-group tag, which also stops parsing.
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						case 8: {
							// If the same field appears more than once, each read overwrites the
							// last, so the final value wins and the presence bit is simply set
							// again.
							bitField0_ |= 0x00000001;
							start_ = input.readUInt64();
							break;
						}
						case 16: {
							bitField0_ |= 0x00000002;
							end_ = input.readUInt64();
							break;
						}
						case 24: {
							// Enum numbers not listed in Resource.Type are kept as an unknown
							// varint under field 3 instead of failing the parse. resource_ keeps
							// its default and the bit stays clear, so hasResource returns false
							// and isInitialized then rejects the message.
							int rawValue = input.readEnum();
							Resource.Type value = Resource.Type.valueOf(rawValue);
							if (value == null) {
								unknownFields.mergeVarintField(3, rawValue);
							} else {
								bitField0_ |= 0x00000004;
								resource_ = value;
							}
							break;
						}
						case 34: {
							bitField0_ |= 0x00000008;
							// Keeps the raw bytes. Decoding to a String waits until getResourceID
							// is first called, so invalid UTF-8 does not fail the parse.
							resourceID_ = input.readBytes();
							break;
						}
						case 42: {
							bitField0_ |= 0x00000010;
							machine_ = input.readBytes();
							break;
						}
						case 48: {
							bitField0_ |= 0x00000020;
							// A uint32 is read into a signed int, so values at or above 2^31 come
							// back negative from getProcessID. The bits are unchanged, and
							// writeUInt32 sends them back the same way.
							processID_ = input.readUInt32();
							break;
						}
						case 58: {
							bitField0_ |= 0x00000040;
							processName_ = input.readBytes();
							break;
						}
						case 65: {
							bitField0_ |= 0x00000080;
							// Tag 65 is field 8 with wire type 1 (8<<3|1), a fixed eight-byte
							// value, unlike the varint fields above.
							utilization_ = input.readDouble();
							break;
						}
						case 74: {
							// Creates the list on the first element only, replacing the shared
							// empty list from initFields. Each later tag 74 (field 9,
							// length-delimited, 9<<3|2) appends, so entries keep their wire order.
							if ((mutableBitField0 & 0x00000100) != 0x00000100) {
								tenantReport_ = new java.util.ArrayList<TenantOperationReport>();
								mutableBitField0 |= 0x00000100;
							}
							// Parses the nested entry with TenantOperationReport's parser, limited
							// to its length prefix. A nested entry missing required fields is
							// still accepted here and is caught only by the outer required check.
							tenantReport_.add(input.readMessage(TenantOperationReport.PARSER, extensionRegistry));
							break;
						}
					}
				}
			} catch (com.google.protobuf.InvalidProtocolBufferException e) {
				// Attaches the partly filled message, so a caller such as Builder.mergeFrom can
				// still merge the fields read before the failure.
				throw e.setUnfinishedMessage(this);
			} catch (java.io.IOException e) {
				// Rewraps other I/O errors, so every failure reaches callers as
				// InvalidProtocolBufferException with the partial message attached.
				throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Runs even after an error, so the list is wrapped unmodifiable before anyone can
				// reach the message. Without this step, callers of getTenantReportList could
				// change a message that is meant to stay fixed.
				if ((mutableBitField0 & 0x00000100) == 0x00000100) {
					tenantReport_ = java.util.Collections.unmodifiableList(tenantReport_);
				}
				// Built last, whether parsing finished or failed.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
			return internal_static_pubsub_ResourceReport_descriptor;
		}

		protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			// Binds the table's reflective accessors to this class and its Builder the first time
			// reflection needs them.
			return internal_static_pubsub_ResourceReport_fieldAccessorTable.ensureFieldAccessorsInitialized(ResourceReport.class, Builder.class);
		}

		/**
		 * Parse entry point shared by every static parseFrom overload and by Builder.mergeFrom.
		 * parsePartialFrom returns the message without checking required fields.
		 */
		public static com.google.protobuf.Parser<ResourceReport> PARSER = new com.google.protobuf.AbstractParser<ResourceReport>() {
			public ResourceReport parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws com.google.protobuf.InvalidProtocolBufferException {
				return new ResourceReport(input, extensionRegistry);
			}
		};

		@Override
		public com.google.protobuf.Parser<ResourceReport> getParserForType() {
			return PARSER;
		}

		/**
		 * Presence bits for the singular fields, one per field in field order: 0x01 for start
		 * through 0x80 for utilization. The repeated list has no bit here, so an empty list means
		 * absent.
		 */
		private int bitField0_;
		public static final int START_FIELD_NUMBER = 1;
		private long start_;

		/**
		 * <code>required uint64 start = 1;</code>
		 */
		public boolean hasStart() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * <code>required uint64 start = 1;</code>
		 */
		public long getStart() {
			// The uint64 is held in a signed long, so values of 2^63 or more come back negative.
			// writeUInt64 sends the same 64 bits back.
			return start_;
		}

		public static final int END_FIELD_NUMBER = 2;
		private long end_;

		/**
		 * <code>required uint64 end = 2;</code>
		 */
		public boolean hasEnd() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		/**
		 * <code>required uint64 end = 2;</code>
		 */
		public long getEnd() {
			return end_;
		}

		public static final int RESOURCE_FIELD_NUMBER = 3;
		private Resource.Type resource_;

		/**
		 * <code>required .pubsub.Type resource = 3;</code>
		 */
		public boolean hasResource() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}

		/**
		 * <code>required .pubsub.Type resource = 3;</code>
		 */
		public Resource.Type getResource() {
			return resource_;
		}

		public static final int RESOURCEID_FIELD_NUMBER = 4;
		/**
		 * Holds either a String or the ByteString read from the wire. The getters below convert
		 * between the two forms and store the result back in this field.
		 */
		private Object resourceID_;

		/**
		 * <code>optional string resourceID = 4;</code>
		 */
		public boolean hasResourceID() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}

		/**
		 * <code>optional string resourceID = 4;</code>
		 */
		public String getResourceID() {
			// Decodes stored bytes on first call. The decoded String replaces the bytes only when
			// they are valid UTF-8. Otherwise the bytes stay, each call decodes them again, and
			// getResourceIDBytes still returns the exact original bytes.
			final Object ref = resourceID_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				final com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
				final String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					resourceID_ = s;
				}
				return s;
			}
		}

		/**
		 * <code>optional string resourceID = 4;</code>
		 */
		public com.google.protobuf.ByteString getResourceIDBytes() {
			// Encodes a stored String to UTF-8 and caches the bytes. Both writeTo and
			// getSerializedSize call this, so the encoding happens only once.
			final Object ref = resourceID_;
			if (ref instanceof String) {
				final com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
				resourceID_ = b;
				return b;
			} else {
				return (com.google.protobuf.ByteString) ref;
			}
		}

		public static final int MACHINE_FIELD_NUMBER = 5;
		private Object machine_;

		/**
		 * <code>required string machine = 5;</code>
		 */
		public boolean hasMachine() {
			// Presence depends only on the bit, so a machine set to the empty string still counts
			// for the required check.
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}

		/**
		 * <code>required string machine = 5;</code>
		 */
		public String getMachine() {
			// Same lazy decoding as getResourceID: the String is cached only when the bytes are
			// valid UTF-8.
			final Object ref = machine_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				final com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
				final String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					machine_ = s;
				}
				return s;
			}
		}

		/**
		 * <code>required string machine = 5;</code>
		 */
		public com.google.protobuf.ByteString getMachineBytes() {
			final Object ref = machine_;
			if (ref instanceof String) {
				final com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
				machine_ = b;
				return b;
			} else {
				return (com.google.protobuf.ByteString) ref;
			}
		}

		public static final int PROCESSID_FIELD_NUMBER = 6;
		private int processID_;

		/**
		 * <code>required uint32 processID = 6;</code>
		 */
		public boolean hasProcessID() {
			return ((bitField0_ & 0x00000020) == 0x00000020);
		}

		/**
		 * <code>required uint32 processID = 6;</code>
		 */
		public int getProcessID() {
			return processID_;
		}

		public static final int PROCESSNAME_FIELD_NUMBER = 7;
		private Object processName_;

		/**
		 * <code>optional string processName = 7;</code>
		 */
		public boolean hasProcessName() {
			return ((bitField0_ & 0x00000040) == 0x00000040);
		}

		/**
		 * <code>optional string processName = 7;</code>
		 */
		public String getProcessName() {
			// Same lazy decoding as getResourceID. The field is optional, so an unset value simply
			// returns the empty default.
			final Object ref = processName_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				final com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
				final String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					processName_ = s;
				}
				return s;
			}
		}

		/**
		 * <code>optional string processName = 7;</code>
		 */
		public com.google.protobuf.ByteString getProcessNameBytes() {
			final Object ref = processName_;
			if (ref instanceof String) {
				final com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
				processName_ = b;
				return b;
			} else {
				return (com.google.protobuf.ByteString) ref;
			}
		}

		public static final int UTILIZATION_FIELD_NUMBER = 8;
		private double utilization_;

		/**
		 * <code>optional double utilization = 8;</code>
		 */
		public boolean hasUtilization() {
			return ((bitField0_ & 0x00000080) == 0x00000080);
		}

		/**
		 * <code>optional double utilization = 8;</code>
		 */
		public double getUtilization() {
			return utilization_;
		}

		public static final int TENANTREPORT_FIELD_NUMBER = 9;
		/**
		 * Never null in a finished message. initFields starts it as the empty list, and parsing
		 * only replaces it with a filled list wrapped unmodifiable.
		 */
		private java.util.List<TenantOperationReport> tenantReport_;

		/**
		 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
		 */
		public java.util.List<TenantOperationReport> getTenantReportList() {
			// Returns the held list without copying, so callers share it with the message.
			return tenantReport_;
		}

		/**
		 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
		 */
		public java.util.List<? extends TenantOperationReportOrBuilder> getTenantReportOrBuilderList() {
			return tenantReport_;
		}

		/**
		 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
		 */
		public int getTenantReportCount() {
			// Reads the list size directly, so the count is 0 for a message without reports.
			return tenantReport_.size();
		}

		/**
		 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
		 */
		public TenantOperationReport getTenantReport(int index) {
			// Throws IndexOutOfBoundsException for any index outside 0 to count minus one.
			return tenantReport_.get(index);
		}

		/**
		 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
		 */
		public TenantOperationReportOrBuilder getTenantReportOrBuilder(int index) {
			return tenantReport_.get(index);
		}

		/**
		 * Sets every field to its default without touching presence bits. Getters on an unset
		 * field therefore return 0, DISK, an empty string or an empty list, while the has methods
		 * return false.
		 */
		private void initFields() {
			start_ = 0L;
			end_ = 0L;
			resource_ = Resource.Type.DISK;
			resourceID_ = "";
			machine_ = "";
			processID_ = 0;
			processName_ = "";
			utilization_ = 0D;
			tenantReport_ = java.util.Collections.emptyList();
		}

		/**
		 * Caches the required-field check: -1 means not yet computed, 0 means false and 1 means
		 * true. Caching holds because a built message's fields do not change.
		 */
		private byte memoizedIsInitialized = -1;

		/**
		 * Checks the five required singular fields, then each nested report. The optional
		 * resourceID, processName and utilization are not checked. The nested check matters
		 * because the list can hold messages made with buildPartial or parsed without checks.
		 */
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) {
				return isInitialized == 1;
			}

			if (!hasStart()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasEnd()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasResource()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasMachine()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasProcessID()) {
				memoizedIsInitialized = 0;
				return false;
			}
			// An empty list passes, so a report with no tenant entries is still initialized.
			for (int i = 0; i < getTenantReportCount(); i++) {
				if (!getTenantReport(i).isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
			}
			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
			// Computes and caches the size of this message, and through computeMessageSize the
			// size of each nested report, before anything is written. writeMessage below then
			// writes each nested length prefix from those cached sizes.
			getSerializedSize();
			// Writes fields in ascending field number, and only when their presence bit is set. A
			// field that was set to its default value is still written.
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeUInt64(1, start_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeUInt64(2, end_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				// Writes the enum's wire number, not its ordinal or name.
				output.writeEnum(3, resource_.getNumber());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				// Uses the bytes getter, which encodes a String once and caches the result for
				// later writes.
				output.writeBytes(4, getResourceIDBytes());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeBytes(5, getMachineBytes());
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				output.writeUInt32(6, processID_);
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				output.writeBytes(7, getProcessNameBytes());
			}
			if (((bitField0_ & 0x00000080) == 0x00000080)) {
				output.writeDouble(8, utilization_);
			}
			// Writes one field-9 entry per report, each a length-prefixed nested message. An empty
			// list writes nothing.
			for (int i = 0; i < tenantReport_.size(); i++) {
				output.writeMessage(9, tenantReport_.get(i));
			}
			// Unknown fields go last, after all declared fields.
			getUnknownFields().writeTo(output);
		}

		/**
		 * -1 means not yet computed. Caching is valid for the same reason as
		 * memoizedIsInitialized.
		 */
		private int memoizedSerializedSize = -1;

		/**
		 * Adds each set field's tag and value size. For example, start = 5 costs 2 bytes (1 tag
		 * byte plus 1 varint byte), utilization costs 9 (1 tag byte plus 8 fixed bytes), and a
		 * nested report with a 20-byte body costs 22 (tag, one length byte, body).
		 */
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) {
				return size;
			}

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += com.google.protobuf.CodedOutputStream.computeUInt64Size(1, start_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += com.google.protobuf.CodedOutputStream.computeUInt64Size(2, end_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += com.google.protobuf.CodedOutputStream.computeEnumSize(3, resource_.getNumber());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += com.google.protobuf.CodedOutputStream.computeBytesSize(4, getResourceIDBytes());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += com.google.protobuf.CodedOutputStream.computeBytesSize(5, getMachineBytes());
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				size += com.google.protobuf.CodedOutputStream.computeUInt32Size(6, processID_);
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				size += com.google.protobuf.CodedOutputStream.computeBytesSize(7, getProcessNameBytes());
			}
			if (((bitField0_ & 0x00000080) == 0x00000080)) {
				size += com.google.protobuf.CodedOutputStream.computeDoubleSize(8, utilization_);
			}
			for (int i = 0; i < tenantReport_.size(); i++) {
				size += com.google.protobuf.CodedOutputStream.computeMessageSize(9, tenantReport_.get(i));
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * Fixed version id for Java serialization.
		 */
		private static final long serialVersionUID = 0L;

		@Override
		protected Object writeReplace() throws java.io.ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Parses a complete message and throws InvalidProtocolBufferException when any required
		 * field, here or in a nested report, is missing. The other parseFrom overloads differ only
		 * in input type and in taking an extension registry.
		 */
		public static ResourceReport parseFrom(com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ResourceReport parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ResourceReport parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ResourceReport parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ResourceReport parseFrom(java.io.InputStream input) throws java.io.IOException {
			return PARSER.parseFrom(input);
		}

		public static ResourceReport parseFrom(java.io.InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads a varint length before the message, so several messages can share one stream.
		 * Returns null when the stream is already at its end.
		 */
		public static ResourceReport parseDelimitedFrom(java.io.InputStream input) throws java.io.IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static ResourceReport parseDelimitedFrom(java.io.InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static ResourceReport parseFrom(com.google.protobuf.CodedInputStream input) throws java.io.IOException {
			return PARSER.parseFrom(input);
		}

		public static ResourceReport parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Starts from an empty builder with nothing set, so build fails until the five required
		 * fields are given.
		 */
		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Copies every set field of prototype through mergeFrom. The tenant list is shared with
		 * the prototype until the builder first changes it.
		 */
		public static Builder newBuilder(ResourceReport prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		/**
		 * Used by the library to create a builder nested under a parent builder. The parent is
		 * told of changes made through the new builder.
		 */
		@Override
		protected Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Protobuf type {@code pubsub.ResourceReport}
		 */
		public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<Builder> implements ResourceReportOrBuilder {
			public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
				return internal_static_pubsub_ResourceReport_descriptor;
			}

			protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return internal_static_pubsub_ResourceReport_fieldAccessorTable.ensureFieldAccessorsInitialized(ResourceReport.class, Builder.class);
			}

			// Construct using edu.brown.cs.systems.resourcereporting.Report.ResourceReport.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			/**
			 * When the library flag is set, enters field-builder mode at construction instead of
			 * on first demand.
			 */
			private void maybeForceBuilderInitialization() {
				if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
					getTenantReportFieldBuilder();
				}
			}

			private static Builder create() {
				return new Builder();
			}

			/**
			 * Resets each field and clears its bit. In list mode it drops back to the shared empty
			 * list and clears the mutable bit, so the next add copies it. In field-builder mode it
			 * empties the builder and stays in that mode.
			 */
			public Builder clear() {
				super.clear();
				start_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000001);
				end_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000002);
				resource_ = Resource.Type.DISK;
				bitField0_ = (bitField0_ & ~0x00000004);
				resourceID_ = "";
				bitField0_ = (bitField0_ & ~0x00000008);
				machine_ = "";
				bitField0_ = (bitField0_ & ~0x00000010);
				processID_ = 0;
				bitField0_ = (bitField0_ & ~0x00000020);
				processName_ = "";
				bitField0_ = (bitField0_ & ~0x00000040);
				utilization_ = 0D;
				bitField0_ = (bitField0_ & ~0x00000080);
				if (tenantReportBuilder_ == null) {
					tenantReport_ = java.util.Collections.emptyList();
					bitField0_ = (bitField0_ & ~0x00000100);
				} else {
					tenantReportBuilder_.clear();
				}
				return this;
			}

			/**
			 * Copies through buildPartial, so a builder missing required fields can still be
			 * cloned.
			 */
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
				return internal_static_pubsub_ResourceReport_descriptor;
			}

			public ResourceReport getDefaultInstanceForType() {
				return ResourceReport.getDefaultInstance();
			}

			/**
			 * Throws when a required field, here or in any nested report, is unset. build does not
			 * reset the builder, so the builder can be edited and built again.
			 */
			public ResourceReport build() {
				ResourceReport result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies every value regardless of presence, and carries over only bits 0x01 to 0x80,
			 * so the builder's mutable-list bit 0x100 never reaches the message.
			 */
			public ResourceReport buildPartial() {
				ResourceReport result = new ResourceReport(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.start_ = start_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.end_ = end_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.resource_ = resource_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.resourceID_ = resourceID_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.machine_ = machine_;
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					to_bitField0_ |= 0x00000020;
				}
				result.processID_ = processID_;
				if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
					to_bitField0_ |= 0x00000040;
				}
				result.processName_ = processName_;
				if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
					to_bitField0_ |= 0x00000080;
				}
				result.utilization_ = utilization_;
				if (tenantReportBuilder_ == null) {
					if (((bitField0_ & 0x00000100) == 0x00000100)) {
						// Wraps the builder's private list, clears the mutable bit and hands the
						// same list to the message. The next edit on this builder then copies the
						// list first, so the built message stays unchanged.
						tenantReport_ = java.util.Collections.unmodifiableList(tenantReport_);
						bitField0_ = (bitField0_ & ~0x00000100);
					}
					result.tenantReport_ = tenantReport_;
				} else {
					result.tenantReport_ = tenantReportBuilder_.build();
				}
				// Set last, replacing the zero bitField0_ left by the builder constructor.
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			/**
			 * Messages of other types fall back to the superclass's descriptor-based merge.
			 */
			public Builder mergeFrom(com.google.protobuf.Message other) {
				if (other instanceof ResourceReport) {
					return mergeFrom((ResourceReport) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Overlays other onto this builder. Each singular field set in other replaces the
			 * current value, fields unset in other are left alone, and tenant reports are
			 * appended. For example, with 2 reports here and 3 in other, the builder ends with 5.
			 */
			public Builder mergeFrom(ResourceReport other) {
				// The default instance has nothing set, so merging it would change nothing.
				if (other == ResourceReport.getDefaultInstance())
					return this;
				if (other.hasStart()) {
					setStart(other.getStart());
				}
				if (other.hasEnd()) {
					setEnd(other.getEnd());
				}
				if (other.hasResource()) {
					setResource(other.getResource());
				}
				if (other.hasResourceID()) {
					bitField0_ |= 0x00000008;
					// Copies the stored object as it is, String or ByteString, without converting
					// or checking it.
					resourceID_ = other.resourceID_;
					onChanged();
				}
				if (other.hasMachine()) {
					bitField0_ |= 0x00000010;
					machine_ = other.machine_;
					onChanged();
				}
				if (other.hasProcessID()) {
					setProcessID(other.getProcessID());
				}
				if (other.hasProcessName()) {
					bitField0_ |= 0x00000040;
					processName_ = other.processName_;
					onChanged();
				}
				if (other.hasUtilization()) {
					setUtilization(other.getUtilization());
				}
				if (tenantReportBuilder_ == null) {
					// When this builder has no reports yet, it shares other's list and clears the
					// mutable bit instead of copying. Any later edit then copies that list through
					// ensureTenantReportIsMutable.
					if (!other.tenantReport_.isEmpty()) {
						if (tenantReport_.isEmpty()) {
							tenantReport_ = other.tenantReport_;
							bitField0_ = (bitField0_ & ~0x00000100);
						} else {
							ensureTenantReportIsMutable();
							tenantReport_.addAll(other.tenantReport_);
						}
						onChanged();
					}
				} else {
					if (!other.tenantReport_.isEmpty()) {
						// An empty field builder is disposed of and the list is shared the same
						// way as above. The field builder is recreated right away only when the
						// library flag demands one.
						if (tenantReportBuilder_.isEmpty()) {
							tenantReportBuilder_.dispose();
							tenantReportBuilder_ = null;
							tenantReport_ = other.tenantReport_;
							bitField0_ = (bitField0_ & ~0x00000100);
							tenantReportBuilder_ = com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ? getTenantReportFieldBuilder() : null;
						} else {
							tenantReportBuilder_.addAllMessages(other.tenantReport_);
						}
					}
				}
				// Unknown fields are merged, not replaced.
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * Same checks as the message's isInitialized, but recomputed on each call because the
			 * builder can change between calls.
			 */
			public final boolean isInitialized() {
				if (!hasStart()) {

					return false;
				}
				if (!hasEnd()) {

					return false;
				}
				if (!hasResource()) {

					return false;
				}
				if (!hasMachine()) {

					return false;
				}
				if (!hasProcessID()) {

					return false;
				}
				for (int i = 0; i < getTenantReportCount(); i++) {
					if (!getTenantReport(i).isInitialized()) {

						return false;
					}
				}
				return true;
			}

			/**
			 * Parses a whole message and merges it. On a parse error, the finally block still
			 * merges the fields read before the failure and then the exception is rethrown, which
			 * leaves the builder partly updated.
			 */
			public Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws java.io.IOException {
				ResourceReport parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (com.google.protobuf.InvalidProtocolBufferException e) {
					parsedMessage = (ResourceReport) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * Presence bits in the message's layout for 0x01 to 0x80. Bit 0x100 means
			 * tenantReport_ is a mutable list owned by this builder.
			 */
			private int bitField0_;
			private long start_;

			/**
			 * <code>required uint64 start = 1;</code>
			 */
			public boolean hasStart() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * <code>required uint64 start = 1;</code>
			 */
			public long getStart() {
				return start_;
			}

			/**
			 * <code>required uint64 start = 1;</code>
			 */
			public Builder setStart(long value) {
				// Setting a value, even 0, marks the field present.
				bitField0_ |= 0x00000001;
				start_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required uint64 start = 1;</code>
			 */
			public Builder clearStart() {
				// Resets both the bit and the value, so hasStart then returns false and build
				// would fail.
				bitField0_ = (bitField0_ & ~0x00000001);
				start_ = 0L;
				onChanged();
				return this;
			}

			private long end_;

			/**
			 * <code>required uint64 end = 2;</code>
			 */
			public boolean hasEnd() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			/**
			 * <code>required uint64 end = 2;</code>
			 */
			public long getEnd() {
				return end_;
			}

			/**
			 * <code>required uint64 end = 2;</code>
			 */
			public Builder setEnd(long value) {
				bitField0_ |= 0x00000002;
				end_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required uint64 end = 2;</code>
			 */
			public Builder clearEnd() {
				bitField0_ = (bitField0_ & ~0x00000002);
				end_ = 0L;
				onChanged();
				return this;
			}

			/**
			 * Starts at the same default as the message, so getResource on a fresh builder matches
			 * getDefaultInstance.
			 */
			private Resource.Type resource_ = Resource.Type.DISK;

			/**
			 * <code>required .pubsub.Type resource = 3;</code>
			 */
			public boolean hasResource() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}

			/**
			 * <code>required .pubsub.Type resource = 3;</code>
			 */
			public Resource.Type getResource() {
				return resource_;
			}

			/**
			 * <code>required .pubsub.Type resource = 3;</code>
			 */
			public Builder setResource(Resource.Type value) {
				// Rejects null, because writeTo and getSerializedSize call getNumber on the stored
				// value.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				resource_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required .pubsub.Type resource = 3;</code>
			 */
			public Builder clearResource() {
				bitField0_ = (bitField0_ & ~0x00000004);
				resource_ = Resource.Type.DISK;
				onChanged();
				return this;
			}

			private Object resourceID_ = "";

			/**
			 * <code>optional string resourceID = 4;</code>
			 */
			public boolean hasResourceID() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}

			/**
			 * <code>optional string resourceID = 4;</code>
			 */
			public String getResourceID() {
				// Unlike the message getter, this caches the decoded String whatever the bytes
				// were. Bytes that were not valid UTF-8 are therefore replaced by their decoded
				// form from then on.
				final Object ref = resourceID_;
				if (!(ref instanceof String)) {
					final String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
					resourceID_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>optional string resourceID = 4;</code>
			 */
			public com.google.protobuf.ByteString getResourceIDBytes() {
				final Object ref = resourceID_;
				if (ref instanceof String) {
					final com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
					resourceID_ = b;
					return b;
				} else {
					return (com.google.protobuf.ByteString) ref;
				}
			}

			/**
			 * <code>optional string resourceID = 4;</code>
			 */
			public Builder setResourceID(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				resourceID_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>optional string resourceID = 4;</code>
			 */
			public Builder clearResourceID() {
				bitField0_ = (bitField0_ & ~0x00000008);
				// Takes the default instance's value, which is the empty string set by initFields.
				resourceID_ = getDefaultInstance().getResourceID();
				onChanged();
				return this;
			}

			/**
			 * <code>optional string resourceID = 4;</code>
			 */
			public Builder setResourceIDBytes(com.google.protobuf.ByteString value) {
				// Stores the bytes without checking UTF-8; they are decoded only when
				// getResourceID is called.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				resourceID_ = value;
				onChanged();
				return this;
			}

			private Object machine_ = "";

			/**
			 * <code>required string machine = 5;</code>
			 */
			public boolean hasMachine() {
				return ((bitField0_ & 0x00000010) == 0x00000010);
			}

			/**
			 * <code>required string machine = 5;</code>
			 */
			public String getMachine() {
				// Caches the decoded String in the same way as the builder's getResourceID.
				final Object ref = machine_;
				if (!(ref instanceof String)) {
					final String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
					machine_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>required string machine = 5;</code>
			 */
			public com.google.protobuf.ByteString getMachineBytes() {
				final Object ref = machine_;
				if (ref instanceof String) {
					final com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
					machine_ = b;
					return b;
				} else {
					return (com.google.protobuf.ByteString) ref;
				}
			}

			/**
			 * <code>required string machine = 5;</code>
			 */
			public Builder setMachine(String value) {
				// A non-null empty string still sets the bit and satisfies the required check.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000010;
				machine_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required string machine = 5;</code>
			 */
			public Builder clearMachine() {
				bitField0_ = (bitField0_ & ~0x00000010);
				machine_ = getDefaultInstance().getMachine();
				onChanged();
				return this;
			}

			/**
			 * <code>required string machine = 5;</code>
			 */
			public Builder setMachineBytes(com.google.protobuf.ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000010;
				machine_ = value;
				onChanged();
				return this;
			}

			private int processID_;

			/**
			 * <code>required uint32 processID = 6;</code>
			 */
			public boolean hasProcessID() {
				return ((bitField0_ & 0x00000020) == 0x00000020);
			}

			/**
			 * <code>required uint32 processID = 6;</code>
			 */
			public int getProcessID() {
				return processID_;
			}

			/**
			 * <code>required uint32 processID = 6;</code>
			 */
			public Builder setProcessID(int value) {
				// Accepts any int. Negative values are sent as their uint32 bit pattern, so -1
				// goes out as 4294967295 and reads back as -1.
				bitField0_ |= 0x00000020;
				processID_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required uint32 processID = 6;</code>
			 */
			public Builder clearProcessID() {
				bitField0_ = (bitField0_ & ~0x00000020);
				processID_ = 0;
				onChanged();
				return this;
			}

			private Object processName_ = "";

			/**
			 * <code>optional string processName = 7;</code>
			 */
			public boolean hasProcessName() {
				return ((bitField0_ & 0x00000040) == 0x00000040);
			}

			/**
			 * <code>optional string processName = 7;</code>
			 */
			public String getProcessName() {
				final Object ref = processName_;
				if (!(ref instanceof String)) {
					final String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
					processName_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>optional string processName = 7;</code>
			 */
			public com.google.protobuf.ByteString getProcessNameBytes() {
				final Object ref = processName_;
				if (ref instanceof String) {
					final com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
					processName_ = b;
					return b;
				} else {
					return (com.google.protobuf.ByteString) ref;
				}
			}

			/**
			 * <code>optional string processName = 7;</code>
			 */
			public Builder setProcessName(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000040;
				processName_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>optional string processName = 7;</code>
			 */
			public Builder clearProcessName() {
				bitField0_ = (bitField0_ & ~0x00000040);
				processName_ = getDefaultInstance().getProcessName();
				onChanged();
				return this;
			}

			/**
			 * <code>optional string processName = 7;</code>
			 */
			public Builder setProcessNameBytes(com.google.protobuf.ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000040;
				processName_ = value;
				onChanged();
				return this;
			}

			private double utilization_;

			/**
			 * <code>optional double utilization = 8;</code>
			 */
			public boolean hasUtilization() {
				return ((bitField0_ & 0x00000080) == 0x00000080);
			}

			/**
			 * <code>optional double utilization = 8;</code>
			 */
			public double getUtilization() {
				return utilization_;
			}

			/**
			 * <code>optional double utilization = 8;</code>
			 */
			public Builder setUtilization(double value) {
				// Accepts any double, including NaN, and writes it as eight fixed bytes.
				bitField0_ |= 0x00000080;
				utilization_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>optional double utilization = 8;</code>
			 */
			public Builder clearUtilization() {
				bitField0_ = (bitField0_ & ~0x00000080);
				utilization_ = 0D;
				onChanged();
				return this;
			}

			/**
			 * Starts as the shared immutable empty list with bit 0x100 clear, so the first change
			 * copies it into an ArrayList.
			 */
			private java.util.List<TenantOperationReport> tenantReport_ = java.util.Collections.emptyList();

			/**
			 * Copy-on-write step. The first time this builder modifies the list, it replaces a
			 * shared or unmodifiable list with a private ArrayList and sets bit 0x100, so later
			 * edits work in place.
			 */
			private void ensureTenantReportIsMutable() {
				if (!((bitField0_ & 0x00000100) == 0x00000100)) {
					tenantReport_ = new java.util.ArrayList<TenantOperationReport>(tenantReport_);
					bitField0_ |= 0x00000100;
				}
			}

			/**
			 * Once created, it takes over the list and tenantReport_ becomes null. Every list
			 * method must therefore check this field first and leave tenantReport_ alone in that
			 * mode.
			 */
			private com.google.protobuf.RepeatedFieldBuilder<TenantOperationReport, TenantOperationReport.Builder, TenantOperationReportOrBuilder> tenantReportBuilder_;

			/**
			 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
			 */
			public java.util.List<TenantOperationReport> getTenantReportList() {
				// Returns an unmodifiable view in list mode, so callers cannot get around the
				// copy-on-write rule.
				if (tenantReportBuilder_ == null) {
					return java.util.Collections.unmodifiableList(tenantReport_);
				} else {
					return tenantReportBuilder_.getMessageList();
				}
			}

			/**
			 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
			 */
			public int getTenantReportCount() {
				// Answers from whichever store is active, the plain list or the field builder.
				if (tenantReportBuilder_ == null) {
					return tenantReport_.size();
				} else {
					return tenantReportBuilder_.getCount();
				}
			}

			/**
			 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
			 */
			public TenantOperationReport getTenantReport(int index) {
				if (tenantReportBuilder_ == null) {
					return tenantReport_.get(index);
				} else {
					return tenantReportBuilder_.getMessage(index);
				}
			}

			/**
			 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
			 */
			public Builder setTenantReport(int index, TenantOperationReport value) {
				// Replaces the entry at index. ArrayList.set throws IndexOutOfBoundsException when
				// no entry exists there.
				if (tenantReportBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureTenantReportIsMutable();
					tenantReport_.set(index, value);
					onChanged();
				} else {
					tenantReportBuilder_.setMessage(index, value);
				}
				return this;
			}

			/**
			 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
			 */
			public Builder setTenantReport(int index, TenantOperationReport.Builder builderForValue) {
				// Builds the given builder first, so this throws when that builder lacks required
				// fields. Later edits to that builder do not change the stored entry.
				if (tenantReportBuilder_ == null) {
					ensureTenantReportIsMutable();
					tenantReport_.set(index, builderForValue.build());
					onChanged();
				} else {
					tenantReportBuilder_.setMessage(index, builderForValue.build());
				}
				return this;
			}

			/**
			 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
			 */
			public Builder addTenantReport(TenantOperationReport value) {
				// Appends at the end, so entries serialize in insertion order.
				if (tenantReportBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureTenantReportIsMutable();
					tenantReport_.add(value);
					onChanged();
				} else {
					tenantReportBuilder_.addMessage(value);
				}
				return this;
			}

			/**
			 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
			 */
			public Builder addTenantReport(int index, TenantOperationReport value) {
				// Inserts at index and shifts later entries right; an index equal to the count
				// appends.
				if (tenantReportBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureTenantReportIsMutable();
					tenantReport_.add(index, value);
					onChanged();
				} else {
					tenantReportBuilder_.addMessage(index, value);
				}
				return this;
			}

			/**
			 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
			 */
			public Builder addTenantReport(TenantOperationReport.Builder builderForValue) {
				if (tenantReportBuilder_ == null) {
					ensureTenantReportIsMutable();
					tenantReport_.add(builderForValue.build());
					onChanged();
				} else {
					tenantReportBuilder_.addMessage(builderForValue.build());
				}
				return this;
			}

			/**
			 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
			 */
			public Builder addTenantReport(int index, TenantOperationReport.Builder builderForValue) {
				if (tenantReportBuilder_ == null) {
					ensureTenantReportIsMutable();
					tenantReport_.add(index, builderForValue.build());
					onChanged();
				} else {
					tenantReportBuilder_.addMessage(index, builderForValue.build());
				}
				return this;
			}

			/**
			 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
			 */
			public Builder addAllTenantReport(Iterable<? extends TenantOperationReport> values) {
				// Appends every element in iteration order through the library helper, straight
				// into the private list made by ensureTenantReportIsMutable.
				if (tenantReportBuilder_ == null) {
					ensureTenantReportIsMutable();
					com.google.protobuf.GeneratedMessage.Builder.addAll(values, tenantReport_);
					onChanged();
				} else {
					tenantReportBuilder_.addAllMessages(values);
				}
				return this;
			}

			/**
			 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
			 */
			public Builder clearTenantReport() {
				if (tenantReportBuilder_ == null) {
					tenantReport_ = java.util.Collections.emptyList();
					bitField0_ = (bitField0_ & ~0x00000100);
					onChanged();
				} else {
					// In field-builder mode the builder stays in that mode and is only emptied.
					tenantReportBuilder_.clear();
				}
				return this;
			}

			/**
			 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
			 */
			public Builder removeTenantReport(int index) {
				// Removes the entry and shifts later entries left; index must be below the current
				// count.
				if (tenantReportBuilder_ == null) {
					ensureTenantReportIsMutable();
					tenantReport_.remove(index);
					onChanged();
				} else {
					tenantReportBuilder_.remove(index);
				}
				return this;
			}

			/**
			 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
			 */
			public TenantOperationReport.Builder getTenantReportBuilder(int index) {
				// Switches this builder into field-builder mode for good and returns a live
				// builder whose edits show up in this builder's list.
				return getTenantReportFieldBuilder().getBuilder(index);
			}

			/**
			 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
			 */
			public TenantOperationReportOrBuilder getTenantReportOrBuilder(int index) {
				if (tenantReportBuilder_ == null) {
					return tenantReport_.get(index);
				} else {
					return tenantReportBuilder_.getMessageOrBuilder(index);
				}
			}

			/**
			 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
			 */
			public java.util.List<? extends TenantOperationReportOrBuilder> getTenantReportOrBuilderList() {
				// Returns live builders or messages in field-builder mode, and the plain messages
				// otherwise.
				if (tenantReportBuilder_ != null) {
					return tenantReportBuilder_.getMessageOrBuilderList();
				} else {
					return java.util.Collections.unmodifiableList(tenantReport_);
				}
			}

			/**
			 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
			 */
			public TenantOperationReport.Builder addTenantReportBuilder() {
				// Appends a new entry that starts from the default instance and returns its
				// builder. The new entry has no required fields set, so build fails until they are
				// filled.
				return getTenantReportFieldBuilder().addBuilder(TenantOperationReport.getDefaultInstance());
			}

			/**
			 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
			 */
			public TenantOperationReport.Builder addTenantReportBuilder(int index) {
				// Inserts a new default entry at index and returns its builder.
				return getTenantReportFieldBuilder().addBuilder(index, TenantOperationReport.getDefaultInstance());
			}

			/**
			 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
			 */
			public java.util.List<TenantOperationReport.Builder> getTenantReportBuilderList() {
				// Puts this Builder in field-builder mode and returns a list of builders for the
				// entries.
				return getTenantReportFieldBuilder().getBuilderList();
			}

			/**
			 * Creates the field builder on first use. It passes the current list, whether that
			 * list is already private to this builder (bit 0x100), the parent link and whether
			 * this builder is clean, then sets tenantReport_ to null.
			 */
			private com.google.protobuf.RepeatedFieldBuilder<TenantOperationReport, TenantOperationReport.Builder, TenantOperationReportOrBuilder> getTenantReportFieldBuilder() {
				if (tenantReportBuilder_ == null) {
					tenantReportBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<TenantOperationReport, TenantOperationReport.Builder, TenantOperationReportOrBuilder>(
							tenantReport_, ((bitField0_ & 0x00000100) == 0x00000100), getParentForChildren(), isClean());
					tenantReport_ = null;
				}
				return tenantReportBuilder_;
			}
		}

		static {
			// Creates the shared default instance and fills its defaults. Its bitField0_ stays 0,
			// so every has method returns false on it.
			defaultInstance = new ResourceReport(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Protobuf type {@code pubsub.TenantOperationReport}
	 */
	public static final class TenantOperationReport extends com.google.protobuf.GeneratedMessage implements TenantOperationReportOrBuilder {
		// Use TenantOperationReport.newBuilder() to construct.
		private TenantOperationReport(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private TenantOperationReport(boolean noInit) {
			this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
		}

		private static final TenantOperationReport defaultInstance;

		public static TenantOperationReport getDefaultInstance() {
			return defaultInstance;
		}

		public TenantOperationReport getDefaultInstanceForType() {
			return defaultInstance;
		}

		private final com.google.protobuf.UnknownFieldSet unknownFields;

		@Override
		public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Reads fields in the same way as ResourceReport's parsing constructor. Here every known
		 * tag is a varint; for example, case 80 is field 10 (10<<3|0).
		 */
		private TenantOperationReport(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			initFields();
			int mutableBitField0 = 0;
			com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						default: {
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						case 8: {
							bitField0_ |= 0x00000001;
							// sint32 uses zigzag encoding, so small negative numbers stay short:
							// -1 is sent as 1, 1 as 2, and -3 as 5, each in one byte.
							tenantClass_ = input.readSInt32();
							break;
						}
						case 16: {
							int rawValue = input.readEnum();
							// Unknown Operation numbers go to unknown field 2. operation_ stays
							// READ and hasOperation returns false, which isInitialized allows
							// because this field is optional.
							Resource.Operation value = Resource.Operation.valueOf(rawValue);
							if (value == null) {
								unknownFields.mergeVarintField(2, rawValue);
							} else {
								bitField0_ |= 0x00000002;
								operation_ = value;
							}
							break;
						}
						case 24: {
							bitField0_ |= 0x00000004;
							// Read into a signed int, so counts of 2^31 or more come back
							// negative.
							numStarted_ = input.readUInt32();
							break;
						}
						case 32: {
							bitField0_ |= 0x00000008;
							numFinished_ = input.readUInt32();
							break;
						}
						case 40: {
							bitField0_ |= 0x00000010;
							// The six totals are uint64 values held in signed longs, so values of
							// 2^63 or more read back as negative.
							totalWork_ = input.readUInt64();
							break;
						}
						case 48: {
							bitField0_ |= 0x00000020;
							totalWorkSquared_ = input.readUInt64();
							break;
						}
						case 56: {
							bitField0_ |= 0x00000040;
							totalLatency_ = input.readUInt64();
							break;
						}
						case 64: {
							bitField0_ |= 0x00000080;
							totalLatencySquared_ = input.readUInt64();
							break;
						}
						case 72: {
							bitField0_ |= 0x00000100;
							totalOccupancy_ = input.readUInt64();
							break;
						}
						case 80: {
							bitField0_ |= 0x00000200;
							totalOccupancySquared_ = input.readUInt64();
							break;
						}
					}
				}
			} catch (com.google.protobuf.InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (java.io.IOException e) {
				throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// This type has no list to freeze, so the finally block only builds the unknown
				// fields and makes extensions immutable.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
			return internal_static_pubsub_TenantOperationReport_descriptor;
		}

		protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return internal_static_pubsub_TenantOperationReport_fieldAccessorTable.ensureFieldAccessorsInitialized(TenantOperationReport.class, Builder.class);
		}

		/**
		 * Same role as ResourceReport.PARSER. ResourceReport's parsing constructor also uses it
		 * for each nested entry.
		 */
		public static com.google.protobuf.Parser<TenantOperationReport> PARSER = new com.google.protobuf.AbstractParser<TenantOperationReport>() {
			public TenantOperationReport parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws com.google.protobuf.InvalidProtocolBufferException {
				return new TenantOperationReport(input, extensionRegistry);
			}
		};

		@Override
		public com.google.protobuf.Parser<TenantOperationReport> getParserForType() {
			return PARSER;
		}

		/**
		 * Presence bits, one per field in field order: 0x001 for tenantClass through 0x200 for
		 * totalOccupancySquared.
		 */
		private int bitField0_;
		public static final int TENANTCLASS_FIELD_NUMBER = 1;
		private int tenantClass_;

		/**
		 * <code>required sint32 tenantClass = 1;</code>
		 */
		public boolean hasTenantClass() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * <code>required sint32 tenantClass = 1;</code>
		 */
		public int getTenantClass() {
			return tenantClass_;
		}

		public static final int OPERATION_FIELD_NUMBER = 2;
		private Resource.Operation operation_;

		/**
		 * <code>optional .pubsub.Operation operation = 2;</code>
		 */
		public boolean hasOperation() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		/**
		 * <code>optional .pubsub.Operation operation = 2;</code>
		 */
		public Resource.Operation getOperation() {
			return operation_;
		}

		public static final int NUMSTARTED_FIELD_NUMBER = 3;
		private int numStarted_;

		/**
		 * <code>required uint32 numStarted = 3;</code>
		 */
		public boolean hasNumStarted() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}

		/**
		 * <code>required uint32 numStarted = 3;</code>
		 */
		public int getNumStarted() {
			return numStarted_;
		}

		public static final int NUMFINISHED_FIELD_NUMBER = 4;
		private int numFinished_;

		/**
		 * <code>required uint32 numFinished = 4;</code>
		 */
		public boolean hasNumFinished() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}

		/**
		 * <code>required uint32 numFinished = 4;</code>
		 */
		public int getNumFinished() {
			return numFinished_;
		}

		public static final int TOTALWORK_FIELD_NUMBER = 5;
		private long totalWork_;

		/**
		 * <code>required uint64 totalWork = 5;</code>
		 */
		public boolean hasTotalWork() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}

		/**
		 * <code>required uint64 totalWork = 5;</code>
		 */
		public long getTotalWork() {
			return totalWork_;
		}

		public static final int TOTALWORKSQUARED_FIELD_NUMBER = 6;
		private long totalWorkSquared_;

		/**
		 * <code>required uint64 totalWorkSquared = 6;</code>
		 */
		public boolean hasTotalWorkSquared() {
			return ((bitField0_ & 0x00000020) == 0x00000020);
		}

		/**
		 * <code>required uint64 totalWorkSquared = 6;</code>
		 */
		public long getTotalWorkSquared() {
			return totalWorkSquared_;
		}

		public static final int TOTALLATENCY_FIELD_NUMBER = 7;
		private long totalLatency_;

		/**
		 * <code>required uint64 totalLatency = 7;</code>
		 */
		public boolean hasTotalLatency() {
			return ((bitField0_ & 0x00000040) == 0x00000040);
		}

		/**
		 * <code>required uint64 totalLatency = 7;</code>
		 */
		public long getTotalLatency() {
			return totalLatency_;
		}

		public static final int TOTALLATENCYSQUARED_FIELD_NUMBER = 8;
		private long totalLatencySquared_;

		/**
		 * <code>required uint64 totalLatencySquared = 8;</code>
		 */
		public boolean hasTotalLatencySquared() {
			return ((bitField0_ & 0x00000080) == 0x00000080);
		}

		/**
		 * <code>required uint64 totalLatencySquared = 8;</code>
		 */
		public long getTotalLatencySquared() {
			return totalLatencySquared_;
		}

		public static final int TOTALOCCUPANCY_FIELD_NUMBER = 9;
		private long totalOccupancy_;

		/**
		 * <code>required uint64 totalOccupancy = 9;</code>
		 */
		public boolean hasTotalOccupancy() {
			return ((bitField0_ & 0x00000100) == 0x00000100);
		}

		/**
		 * <code>required uint64 totalOccupancy = 9;</code>
		 */
		public long getTotalOccupancy() {
			return totalOccupancy_;
		}

		public static final int TOTALOCCUPANCYSQUARED_FIELD_NUMBER = 10;
		private long totalOccupancySquared_;

		/**
		 * <code>required uint64 totalOccupancySquared = 10;</code>
		 */
		public boolean hasTotalOccupancySquared() {
			return ((bitField0_ & 0x00000200) == 0x00000200);
		}

		/**
		 * <code>required uint64 totalOccupancySquared = 10;</code>
		 */
		public long getTotalOccupancySquared() {
			return totalOccupancySquared_;
		}

		/**
		 * Sets defaults without presence bits; operation defaults to READ.
		 */
		private void initFields() {
			tenantClass_ = 0;
			operation_ = Resource.Operation.READ;
			numStarted_ = 0;
			numFinished_ = 0;
			totalWork_ = 0L;
			totalWorkSquared_ = 0L;
			totalLatency_ = 0L;
			totalLatencySquared_ = 0L;
			totalOccupancy_ = 0L;
			totalOccupancySquared_ = 0L;
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * Checks the nine required fields and skips operation, the only optional one. Results are
		 * memoized as in ResourceReport.
		 */
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) {
				return isInitialized == 1;
			}

			if (!hasTenantClass()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasNumStarted()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasNumFinished()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasTotalWork()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasTotalWorkSquared()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasTotalLatency()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasTotalLatencySquared()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasTotalOccupancy()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasTotalOccupancySquared()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes set fields in field-number order, tenantClass with zigzag encoding, followed by
		 * unknown fields.
		 */
		public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeSInt32(1, tenantClass_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeEnum(2, operation_.getNumber());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeUInt32(3, numStarted_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeUInt32(4, numFinished_);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeUInt64(5, totalWork_);
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				output.writeUInt64(6, totalWorkSquared_);
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				output.writeUInt64(7, totalLatency_);
			}
			if (((bitField0_ & 0x00000080) == 0x00000080)) {
				output.writeUInt64(8, totalLatencySquared_);
			}
			if (((bitField0_ & 0x00000100) == 0x00000100)) {
				output.writeUInt64(9, totalOccupancy_);
			}
			if (((bitField0_ & 0x00000200) == 0x00000200)) {
				output.writeUInt64(10, totalOccupancySquared_);
			}
			getUnknownFields().writeTo(output);
		}

		private int memoizedSerializedSize = -1;

		/**
		 * For example, tenantClass -3 costs 2 bytes (tag plus zigzag value 5), and numStarted 300
		 * costs 3 bytes (tag plus two varint bytes, since 300 needs 9 bits).
		 */
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) {
				return size;
			}

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += com.google.protobuf.CodedOutputStream.computeSInt32Size(1, tenantClass_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += com.google.protobuf.CodedOutputStream.computeEnumSize(2, operation_.getNumber());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += com.google.protobuf.CodedOutputStream.computeUInt32Size(3, numStarted_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += com.google.protobuf.CodedOutputStream.computeUInt32Size(4, numFinished_);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += com.google.protobuf.CodedOutputStream.computeUInt64Size(5, totalWork_);
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				size += com.google.protobuf.CodedOutputStream.computeUInt64Size(6, totalWorkSquared_);
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				size += com.google.protobuf.CodedOutputStream.computeUInt64Size(7, totalLatency_);
			}
			if (((bitField0_ & 0x00000080) == 0x00000080)) {
				size += com.google.protobuf.CodedOutputStream.computeUInt64Size(8, totalLatencySquared_);
			}
			if (((bitField0_ & 0x00000100) == 0x00000100)) {
				size += com.google.protobuf.CodedOutputStream.computeUInt64Size(9, totalOccupancy_);
			}
			if (((bitField0_ & 0x00000200) == 0x00000200)) {
				size += com.google.protobuf.CodedOutputStream.computeUInt64Size(10, totalOccupancySquared_);
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		protected Object writeReplace() throws java.io.ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Delegates to PARSER in the same way as ResourceReport. Missing required fields cause
		 * InvalidProtocolBufferException.
		 */
		public static TenantOperationReport parseFrom(com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static TenantOperationReport parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static TenantOperationReport parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static TenantOperationReport parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static TenantOperationReport parseFrom(java.io.InputStream input) throws java.io.IOException {
			return PARSER.parseFrom(input);
		}

		public static TenantOperationReport parseFrom(java.io.InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads a varint length prefix first, and returns null when the stream is already at its
		 * end.
		 */
		public static TenantOperationReport parseDelimitedFrom(java.io.InputStream input) throws java.io.IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static TenantOperationReport parseDelimitedFrom(java.io.InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static TenantOperationReport parseFrom(com.google.protobuf.CodedInputStream input) throws java.io.IOException {
			return PARSER.parseFrom(input);
		}

		public static TenantOperationReport parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Copies each set field of prototype into a new builder.
		 */
		public static Builder newBuilder(TenantOperationReport prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Protobuf type {@code pubsub.TenantOperationReport}
		 */
		public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<Builder> implements TenantOperationReportOrBuilder {
			public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
				return internal_static_pubsub_TenantOperationReport_descriptor;
			}

			protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return internal_static_pubsub_TenantOperationReport_fieldAccessorTable.ensureFieldAccessorsInitialized(TenantOperationReport.class, Builder.class);
			}

			// Construct using edu.brown.cs.systems.resourcereporting.Report.TenantOperationReport.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {}
			}

			private static Builder create() {
				return new Builder();
			}

			/**
			 * Resets all ten fields to their defaults and clears all ten bits.
			 */
			public Builder clear() {
				super.clear();
				tenantClass_ = 0;
				bitField0_ = (bitField0_ & ~0x00000001);
				operation_ = Resource.Operation.READ;
				bitField0_ = (bitField0_ & ~0x00000002);
				numStarted_ = 0;
				bitField0_ = (bitField0_ & ~0x00000004);
				numFinished_ = 0;
				bitField0_ = (bitField0_ & ~0x00000008);
				totalWork_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000010);
				totalWorkSquared_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000020);
				totalLatency_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000040);
				totalLatencySquared_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000080);
				totalOccupancy_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000100);
				totalOccupancySquared_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000200);
				return this;
			}

			/**
			 * Makes the same snapshot-and-merge copy as ResourceReport's Builder.clone.
			 */
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
				return internal_static_pubsub_TenantOperationReport_descriptor;
			}

			public TenantOperationReport getDefaultInstanceForType() {
				return TenantOperationReport.getDefaultInstance();
			}

			/**
			 * Throws when any of the nine required fields is unset.
			 */
			public TenantOperationReport build() {
				TenantOperationReport result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies every value, and copies the presence bits one by one, so bits for unset
			 * fields stay clear.
			 */
			public TenantOperationReport buildPartial() {
				TenantOperationReport result = new TenantOperationReport(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.tenantClass_ = tenantClass_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.operation_ = operation_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.numStarted_ = numStarted_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.numFinished_ = numFinished_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.totalWork_ = totalWork_;
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					to_bitField0_ |= 0x00000020;
				}
				result.totalWorkSquared_ = totalWorkSquared_;
				if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
					to_bitField0_ |= 0x00000040;
				}
				result.totalLatency_ = totalLatency_;
				if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
					to_bitField0_ |= 0x00000080;
				}
				result.totalLatencySquared_ = totalLatencySquared_;
				if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
					to_bitField0_ |= 0x00000100;
				}
				result.totalOccupancy_ = totalOccupancy_;
				if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
					to_bitField0_ |= 0x00000200;
				}
				result.totalOccupancySquared_ = totalOccupancySquared_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			/**
			 * Other message types use the superclass's descriptor-based merge.
			 */
			public Builder mergeFrom(com.google.protobuf.Message other) {
				if (other instanceof TenantOperationReport) {
					return mergeFrom((TenantOperationReport) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Fields set in other overwrite rather than add up. Merging a numStarted of 6 into a
			 * builder holding 4 leaves 6, not 10, and the totals behave the same way.
			 */
			public Builder mergeFrom(TenantOperationReport other) {
				if (other == TenantOperationReport.getDefaultInstance())
					return this;
				if (other.hasTenantClass()) {
					setTenantClass(other.getTenantClass());
				}
				if (other.hasOperation()) {
					setOperation(other.getOperation());
				}
				if (other.hasNumStarted()) {
					setNumStarted(other.getNumStarted());
				}
				if (other.hasNumFinished()) {
					setNumFinished(other.getNumFinished());
				}
				if (other.hasTotalWork()) {
					setTotalWork(other.getTotalWork());
				}
				if (other.hasTotalWorkSquared()) {
					setTotalWorkSquared(other.getTotalWorkSquared());
				}
				if (other.hasTotalLatency()) {
					setTotalLatency(other.getTotalLatency());
				}
				if (other.hasTotalLatencySquared()) {
					setTotalLatencySquared(other.getTotalLatencySquared());
				}
				if (other.hasTotalOccupancy()) {
					setTotalOccupancy(other.getTotalOccupancy());
				}
				if (other.hasTotalOccupancySquared()) {
					setTotalOccupancySquared(other.getTotalOccupancySquared());
				}
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * Not memoized, since the builder can change between calls.
			 */
			public final boolean isInitialized() {
				if (!hasTenantClass()) {

					return false;
				}
				if (!hasNumStarted()) {

					return false;
				}
				if (!hasNumFinished()) {

					return false;
				}
				if (!hasTotalWork()) {

					return false;
				}
				if (!hasTotalWorkSquared()) {

					return false;
				}
				if (!hasTotalLatency()) {

					return false;
				}
				if (!hasTotalLatencySquared()) {

					return false;
				}
				if (!hasTotalOccupancy()) {

					return false;
				}
				if (!hasTotalOccupancySquared()) {

					return false;
				}
				return true;
			}

			/**
			 * Merges whatever was parsed before an error, then rethrows.
			 */
			public Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws java.io.IOException {
				TenantOperationReport parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (com.google.protobuf.InvalidProtocolBufferException e) {
					parsedMessage = (TenantOperationReport) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;
			private int tenantClass_;

			/**
			 * <code>required sint32 tenantClass = 1;</code>
			 */
			public boolean hasTenantClass() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * <code>required sint32 tenantClass = 1;</code>
			 */
			public int getTenantClass() {
				return tenantClass_;
			}

			/**
			 * <code>required sint32 tenantClass = 1;</code>
			 */
			public Builder setTenantClass(int value) {
				// Accepts any int, negatives included, since the field uses zigzag encoding on the
				// wire.
				bitField0_ |= 0x00000001;
				tenantClass_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required sint32 tenantClass = 1;</code>
			 */
			public Builder clearTenantClass() {
				bitField0_ = (bitField0_ & ~0x00000001);
				tenantClass_ = 0;
				onChanged();
				return this;
			}

			private Resource.Operation operation_ = Resource.Operation.READ;

			/**
			 * <code>optional .pubsub.Operation operation = 2;</code>
			 */
			public boolean hasOperation() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			/**
			 * <code>optional .pubsub.Operation operation = 2;</code>
			 */
			public Resource.Operation getOperation() {
				return operation_;
			}

			/**
			 * <code>optional .pubsub.Operation operation = 2;</code>
			 */
			public Builder setOperation(Resource.Operation value) {
				// Rejects null, because writeTo needs the enum's number.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				operation_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>optional .pubsub.Operation operation = 2;</code>
			 */
			public Builder clearOperation() {
				// Resets to READ and clears the bit, so hasOperation returns false.
				bitField0_ = (bitField0_ & ~0x00000002);
				operation_ = Resource.Operation.READ;
				onChanged();
				return this;
			}

			private int numStarted_;

			/**
			 * <code>required uint32 numStarted = 3;</code>
			 */
			public boolean hasNumStarted() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}

			/**
			 * <code>required uint32 numStarted = 3;</code>
			 */
			public int getNumStarted() {
				return numStarted_;
			}

			/**
			 * <code>required uint32 numStarted = 3;</code>
			 */
			public Builder setNumStarted(int value) {
				// Stores any int; negative values go out as their uint32 bit pattern.
				bitField0_ |= 0x00000004;
				numStarted_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required uint32 numStarted = 3;</code>
			 */
			public Builder clearNumStarted() {
				bitField0_ = (bitField0_ & ~0x00000004);
				numStarted_ = 0;
				onChanged();
				return this;
			}

			private int numFinished_;

			/**
			 * <code>required uint32 numFinished = 4;</code>
			 */
			public boolean hasNumFinished() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}

			/**
			 * <code>required uint32 numFinished = 4;</code>
			 */
			public int getNumFinished() {
				return numFinished_;
			}

			/**
			 * <code>required uint32 numFinished = 4;</code>
			 */
			public Builder setNumFinished(int value) {
				bitField0_ |= 0x00000008;
				numFinished_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required uint32 numFinished = 4;</code>
			 */
			public Builder clearNumFinished() {
				bitField0_ = (bitField0_ & ~0x00000008);
				numFinished_ = 0;
				onChanged();
				return this;
			}

			private long totalWork_;

			/**
			 * <code>required uint64 totalWork = 5;</code>
			 */
			public boolean hasTotalWork() {
				return ((bitField0_ & 0x00000010) == 0x00000010);
			}

			/**
			 * <code>required uint64 totalWork = 5;</code>
			 */
			public long getTotalWork() {
				return totalWork_;
			}

			/**
			 * <code>required uint64 totalWork = 5;</code>
			 */
			public Builder setTotalWork(long value) {
				bitField0_ |= 0x00000010;
				totalWork_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required uint64 totalWork = 5;</code>
			 */
			public Builder clearTotalWork() {
				bitField0_ = (bitField0_ & ~0x00000010);
				totalWork_ = 0L;
				onChanged();
				return this;
			}

			private long totalWorkSquared_;

			/**
			 * <code>required uint64 totalWorkSquared = 6;</code>
			 */
			public boolean hasTotalWorkSquared() {
				return ((bitField0_ & 0x00000020) == 0x00000020);
			}

			/**
			 * <code>required uint64 totalWorkSquared = 6;</code>
			 */
			public long getTotalWorkSquared() {
				return totalWorkSquared_;
			}

			/**
			 * <code>required uint64 totalWorkSquared = 6;</code>
			 */
			public Builder setTotalWorkSquared(long value) {
				// Nothing here ties this value to totalWork, so the builder accepts any pair.
				bitField0_ |= 0x00000020;
				totalWorkSquared_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required uint64 totalWorkSquared = 6;</code>
			 */
			public Builder clearTotalWorkSquared() {
				bitField0_ = (bitField0_ & ~0x00000020);
				totalWorkSquared_ = 0L;
				onChanged();
				return this;
			}

			private long totalLatency_;

			/**
			 * <code>required uint64 totalLatency = 7;</code>
			 */
			public boolean hasTotalLatency() {
				return ((bitField0_ & 0x00000040) == 0x00000040);
			}

			/**
			 * <code>required uint64 totalLatency = 7;</code>
			 */
			public long getTotalLatency() {
				return totalLatency_;
			}

			/**
			 * <code>required uint64 totalLatency = 7;</code>
			 */
			public Builder setTotalLatency(long value) {
				bitField0_ |= 0x00000040;
				totalLatency_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required uint64 totalLatency = 7;</code>
			 */
			public Builder clearTotalLatency() {
				bitField0_ = (bitField0_ & ~0x00000040);
				totalLatency_ = 0L;
				onChanged();
				return this;
			}

			private long totalLatencySquared_;

			/**
			 * <code>required uint64 totalLatencySquared = 8;</code>
			 */
			public boolean hasTotalLatencySquared() {
				return ((bitField0_ & 0x00000080) == 0x00000080);
			}

			/**
			 * <code>required uint64 totalLatencySquared = 8;</code>
			 */
			public long getTotalLatencySquared() {
				return totalLatencySquared_;
			}

			/**
			 * <code>required uint64 totalLatencySquared = 8;</code>
			 */
			public Builder setTotalLatencySquared(long value) {
				bitField0_ |= 0x00000080;
				totalLatencySquared_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required uint64 totalLatencySquared = 8;</code>
			 */
			public Builder clearTotalLatencySquared() {
				bitField0_ = (bitField0_ & ~0x00000080);
				totalLatencySquared_ = 0L;
				onChanged();
				return this;
			}

			private long totalOccupancy_;

			/**
			 * <code>required uint64 totalOccupancy = 9;</code>
			 */
			public boolean hasTotalOccupancy() {
				return ((bitField0_ & 0x00000100) == 0x00000100);
			}

			/**
			 * <code>required uint64 totalOccupancy = 9;</code>
			 */
			public long getTotalOccupancy() {
				return totalOccupancy_;
			}

			/**
			 * <code>required uint64 totalOccupancy = 9;</code>
			 */
			public Builder setTotalOccupancy(long value) {
				bitField0_ |= 0x00000100;
				totalOccupancy_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required uint64 totalOccupancy = 9;</code>
			 */
			public Builder clearTotalOccupancy() {
				bitField0_ = (bitField0_ & ~0x00000100);
				totalOccupancy_ = 0L;
				onChanged();
				return this;
			}

			private long totalOccupancySquared_;

			/**
			 * <code>required uint64 totalOccupancySquared = 10;</code>
			 */
			public boolean hasTotalOccupancySquared() {
				return ((bitField0_ & 0x00000200) == 0x00000200);
			}

			/**
			 * <code>required uint64 totalOccupancySquared = 10;</code>
			 */
			public long getTotalOccupancySquared() {
				return totalOccupancySquared_;
			}

			/**
			 * <code>required uint64 totalOccupancySquared = 10;</code>
			 */
			public Builder setTotalOccupancySquared(long value) {
				bitField0_ |= 0x00000200;
				totalOccupancySquared_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required uint64 totalOccupancySquared = 10;</code>
			 */
			public Builder clearTotalOccupancySquared() {
				bitField0_ = (bitField0_ & ~0x00000200);
				totalOccupancySquared_ = 0L;
				onChanged();
				return this;
			}
		}

		static {
			// Creates the default instance with all bits clear. Because nine fields are required,
			// isInitialized on it returns false.
			defaultInstance = new TenantOperationReport(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Read-only view shared by ResourceReport and its Builder, so code that only reads the fields
	 * can take either one.
	 */
	public interface ResourceReportOrBuilder extends com.google.protobuf.MessageOrBuilder {

		/**
		 * <code>required uint64 start = 1;</code>
		 */
		boolean hasStart();

		/**
		 * <code>required uint64 start = 1;</code>
		 */
		long getStart();

		/**
		 * <code>required uint64 end = 2;</code>
		 */
		boolean hasEnd();

		/**
		 * <code>required uint64 end = 2;</code>
		 */
		long getEnd();

		/**
		 * <code>required .pubsub.Type resource = 3;</code>
		 */
		boolean hasResource();

		/**
		 * <code>required .pubsub.Type resource = 3;</code>
		 */
		Resource.Type getResource();

		/**
		 * <code>optional string resourceID = 4;</code>
		 */
		boolean hasResourceID();

		/**
		 * <code>optional string resourceID = 4;</code>
		 */
		String getResourceID();

		/**
		 * <code>optional string resourceID = 4;</code>
		 */
		com.google.protobuf.ByteString getResourceIDBytes();

		/**
		 * <code>required string machine = 5;</code>
		 */
		boolean hasMachine();

		/**
		 * <code>required string machine = 5;</code>
		 */
		String getMachine();

		/**
		 * <code>required string machine = 5;</code>
		 */
		com.google.protobuf.ByteString getMachineBytes();

		/**
		 * <code>required uint32 processID = 6;</code>
		 */
		boolean hasProcessID();

		/**
		 * <code>required uint32 processID = 6;</code>
		 */
		int getProcessID();

		/**
		 * <code>optional string processName = 7;</code>
		 */
		boolean hasProcessName();

		/**
		 * <code>optional string processName = 7;</code>
		 */
		String getProcessName();

		/**
		 * <code>optional string processName = 7;</code>
		 */
		com.google.protobuf.ByteString getProcessNameBytes();

		/**
		 * <code>optional double utilization = 8;</code>
		 */
		boolean hasUtilization();

		/**
		 * <code>optional double utilization = 8;</code>
		 */
		double getUtilization();

		/**
		 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
		 */
		java.util.List<TenantOperationReport> getTenantReportList();

		/**
		 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
		 */
		TenantOperationReport getTenantReport(int index);

		/**
		 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
		 */
		int getTenantReportCount();

		/**
		 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
		 */
		java.util.List<? extends TenantOperationReportOrBuilder> getTenantReportOrBuilderList();

		/**
		 * <code>repeated .pubsub.TenantOperationReport tenantReport = 9;</code>
		 */
		TenantOperationReportOrBuilder getTenantReportOrBuilder(int index);
	}

	/**
	 * Same read-only view for TenantOperationReport and its Builder. getTenantReportOrBuilder
	 * returns it, so a caller can read an entry without knowing whether it is a finished message
	 * or a live builder.
	 */
	public interface TenantOperationReportOrBuilder extends com.google.protobuf.MessageOrBuilder {

		/**
		 * <code>required sint32 tenantClass = 1;</code>
		 */
		boolean hasTenantClass();

		/**
		 * <code>required sint32 tenantClass = 1;</code>
		 */
		int getTenantClass();

		/**
		 * <code>optional .pubsub.Operation operation = 2;</code>
		 */
		boolean hasOperation();

		/**
		 * <code>optional .pubsub.Operation operation = 2;</code>
		 */
		Resource.Operation getOperation();

		/**
		 * <code>required uint32 numStarted = 3;</code>
		 */
		boolean hasNumStarted();

		/**
		 * <code>required uint32 numStarted = 3;</code>
		 */
		int getNumStarted();

		/**
		 * <code>required uint32 numFinished = 4;</code>
		 */
		boolean hasNumFinished();

		/**
		 * <code>required uint32 numFinished = 4;</code>
		 */
		int getNumFinished();

		/**
		 * <code>required uint64 totalWork = 5;</code>
		 */
		boolean hasTotalWork();

		/**
		 * <code>required uint64 totalWork = 5;</code>
		 */
		long getTotalWork();

		/**
		 * <code>required uint64 totalWorkSquared = 6;</code>
		 */
		boolean hasTotalWorkSquared();

		/**
		 * <code>required uint64 totalWorkSquared = 6;</code>
		 */
		long getTotalWorkSquared();

		/**
		 * <code>required uint64 totalLatency = 7;</code>
		 */
		boolean hasTotalLatency();

		/**
		 * <code>required uint64 totalLatency = 7;</code>
		 */
		long getTotalLatency();

		/**
		 * <code>required uint64 totalLatencySquared = 8;</code>
		 */
		boolean hasTotalLatencySquared();

		/**
		 * <code>required uint64 totalLatencySquared = 8;</code>
		 */
		long getTotalLatencySquared();

		/**
		 * <code>required uint64 totalOccupancy = 9;</code>
		 */
		boolean hasTotalOccupancy();

		/**
		 * <code>required uint64 totalOccupancy = 9;</code>
		 */
		long getTotalOccupancy();

		/**
		 * <code>required uint64 totalOccupancySquared = 10;</code>
		 */
		boolean hasTotalOccupancySquared();

		/**
		 * <code>required uint64 totalOccupancySquared = 10;</code>
		 */
		long getTotalOccupancySquared();
	}
}
