package edu.brown.cs.systems.resourcereporting;

/**
 * Holder for the descriptor of src/main/protobuf/Resource.proto and its two enums Type and
 * Operation, which the fields of Report's messages use.
 */
public final class Resource {
	private Resource() {
	}

	/**
	 * Protobuf enum {@code pubsub.Type}
	 */
	public enum Type implements com.google.protobuf.ProtocolMessageEnum {
		/**
		 * <code>DISK = 0;</code>
		 */
		DISK(0, 0),;

		public final int getNumber() {
			return value;
		}

		/**
		 * Returns null for a number this enum does not declare.
		 */
		public static Type valueOf(int value) {
			switch (value) {
				case 0:
					return DISK;
				default:
					return null;
			}
		}

		public static com.google.protobuf.Internal.EnumLiteMap<Type> internalGetValueMap() {
			return internalValueMap;
		}

		private static com.google.protobuf.Internal.EnumLiteMap<Type> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<Type>() {
			public Type findValueByNumber(int number) {
				return Type.valueOf(number);
			}
		};

		public final com.google.protobuf.Descriptors.EnumValueDescriptor getValueDescriptor() {
			return getDescriptor().getValues().get(index);
		}

		public final com.google.protobuf.Descriptors.EnumDescriptor getDescriptorForType() {
			return getDescriptor();
		}

		/**
		 * Index 0 follows the order of the enums in descriptorData.
		 */
		public static final com.google.protobuf.Descriptors.EnumDescriptor getDescriptor() {
			return Resource.getDescriptor().getEnumTypes().get(0);
		}

		private static final Type[] VALUES = values();

		public static Type valueOf(com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
			}
			return VALUES[desc.getIndex()];
		}

		private final int index;
		private final int value;

		private Type(int index, int value) {
			this.index = index;
			this.value = value;
		}
	}

	/**
	 * Protobuf enum {@code pubsub.Operation}
	 */
	public enum Operation implements com.google.protobuf.ProtocolMessageEnum {
		/**
		 * <code>READ = 0;</code>
		 */
		READ(0, 0),;

		public final int getNumber() {
			return value;
		}

		/**
		 * Returns null for a number this enum does not declare.
		 */
		public static Operation valueOf(int value) {
			switch (value) {
				case 0:
					return READ;
				default:
					return null;
			}
		}

		public static com.google.protobuf.Internal.EnumLiteMap<Operation> internalGetValueMap() {
			return internalValueMap;
		}

		private static com.google.protobuf.Internal.EnumLiteMap<Operation> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<Operation>() {
			public Operation findValueByNumber(int number) {
				return Operation.valueOf(number);
			}
		};

		public final com.google.protobuf.Descriptors.EnumValueDescriptor getValueDescriptor() {
			return getDescriptor().getValues().get(index);
		}

		public final com.google.protobuf.Descriptors.EnumDescriptor getDescriptorForType() {
			return getDescriptor();
		}

		public static final com.google.protobuf.Descriptors.EnumDescriptor getDescriptor() {
			return Resource.getDescriptor().getEnumTypes().get(1);
		}

		private static final Operation[] VALUES = values();

		public static Operation valueOf(com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
			}
			return VALUES[desc.getIndex()];
		}

		private final int index;
		private final int value;

		private Operation(int index, int value) {
			this.index = index;
			this.value = value;
		}
	}

	public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

	static {
		// Serialized descriptor of the .proto file. Its name and package are the ones Report's
		// descriptor imports, and its enums are the .pubsub.Type and .pubsub.Operation that
		// Report's fields name.
		String[] descriptorData = {"\n src/main/protobuf/Resource.proto\022\006pubsub*\020\n\004Type\022\010\n\004DISK\020\000"
				+ "*\025\n\tOperation\022\010\n\004READ\020\000B2\n&edu.brown.cs.systems.resource" + "reportingB\010Resource"};
		com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			public com.google.protobuf.ExtensionRegistry assignDescriptors(com.google.protobuf.Descriptors.FileDescriptor root) {
				descriptor = root;
				return null;
			}
		};
		com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[] {}, assigner);
	}
}
