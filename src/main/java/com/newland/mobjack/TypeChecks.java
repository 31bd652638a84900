/*
 * Static helpers that classify classes and objects by reflection: byte or int arrays (primitive or
 * boxed), any array, and boxed wrapper instances.
 */
package com.newland.mobjack;

import java.util.HashSet;
import java.util.Set;

public class TypeChecks {
	private static final Set wrapperTypes = new HashSet();
	static {
		wrapperTypes.add(Boolean.class);
		wrapperTypes.add(Character.class);
		wrapperTypes.add( Byte.class);
		wrapperTypes.add (Short.class);
		wrapperTypes.add (Integer.class);
		wrapperTypes.add (Long.class);
		wrapperTypes.add (Float.class);
		wrapperTypes.add (Double.class);
		wrapperTypes.add (Void.class);
	}
	
	public static boolean isByteArrayClass(Class clazz){
		checkNotNull(clazz);
		
		// "[B" is the JVM name of byte[] and "[Ljava.lang.Byte;" is that of Byte[]; a null
		// argument throws IllegalArgumentException.
		if(clazz.getName().equals("[B") || clazz.getName().equals("[Ljava.lang.Byte;")){
			return true;
		}
		
		return false;
	}
	
	public static boolean isArrayObject(Object obj){
		checkNotNull(obj);
		
		// Every array class name starts with '[', whatever the element type.
		if(obj.getClass().getName().charAt(0) == '['){
			return true;
		}
		
		return false;
	}
	
	public static boolean isIntArrayClass(Class clazz){
		checkNotNull(clazz);
		
		if(clazz.getName().equals("[I") || clazz.getName().equals("[Ljava.lang.Integer;")){
			return true;
		}
		
		return false;
	}
	
	public static boolean isWrapperType(Object obj){
		// Exact class lookup, with Void included; a null obj throws NullPointerException rather
		// than IllegalArgumentException.
		return wrapperTypes.contains(obj.getClass());
	}
	
	private static void checkNotNull(Object obj){
		if(obj == null){
			throw new IllegalArgumentException("input should not be null!");
		}
	}
}
