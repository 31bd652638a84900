/*
 * Holds the static descriptors and field accessor tables for the request, response and search
 * result types. Their getDescriptor, i_ and k_ methods read them from here. The static initializer
 * builds the file descriptor with CommonProtoBuf's descriptor as its only dependency.
 */
package com.sydedex.mapapi.poisearch;

import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.Descriptors$FileDescriptor;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.sydedex.mapapi.core.CommonProtoBuf;

public final class LocationSearchProtoBuf {
	/**
	 * Each pair is returned as it stands by the matching message's getDescriptor and by i_ and k_
	 * of the message and its builder.
	 */
	static Descriptors$Descriptor requestDescriptor;
	static GeneratedMessage$FieldAccessorTable requestAccessorTable;
	static Descriptors$Descriptor responseDescriptor;
	static GeneratedMessage$FieldAccessorTable responseAccessorTable;
	static Descriptors$Descriptor searchResultDescriptor;
	static GeneratedMessage$FieldAccessorTable searchResultAccessorTable;
	static Descriptors$FileDescriptor fileDescriptor;

	public static Descriptors$FileDescriptor getFileDescriptor() {
		return fileDescriptor;
	}

	static {
		String[] descriptorData = { "",
				"" };

		// the assigner fills in the descriptors and accessor tables above
		DescriptorAssigner assigner = new DescriptorAssigner();
		Descriptors$FileDescriptor
				.a(
						descriptorData,
						new Descriptors$FileDescriptor[] { CommonProtoBuf
								.getDescriptor() }, assigner);
	}
}
