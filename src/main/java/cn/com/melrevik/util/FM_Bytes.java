/*
 * Byte-array helpers built around hex text. toString prints the instance's data as spaced
 * uppercase hex pairs, and hexToBytes and bytesToHex convert between hex strings and bytes. The
 * remaining helpers prepend a six-byte header, write a 16-bit little-endian value, copy with
 * truncation or zero padding, and test whether the last byte is zero.
 */
package cn.com.melrevik.util;

import cn.com.melrevik.util.log.Log;
import cn.com.melrevik.util.log.LogFactory;

public class FM_Bytes {
	
	private static Log log = LogFactory.getInstance().log;
    
	private static String HEX_DIGITS = "0123456789ABCDEF";
	
	private static String CLASS_NAME = FM_Bytes.class.getName();
	
	public byte[] data;
	
	public FM_Bytes() {
		data = new byte[0];
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		for(int i = 0; i < data.length; ++i) {
			byte b = data[i];
			
			// The byte is promoted to int before masking, so sign bits are dropped: b = (byte)0xFF
			// gives 15 twice and appends "FF ".
			sb.append(HEX_DIGITS.charAt((b & 0xf0) >> 4));
			sb.append(HEX_DIGITS.charAt(b & 0x0f));
			sb.append(' ');
		}  
		
		return sb.toString();
	}
	
	/**
	 * When data is non-null, header must hold at least six bytes and only its first six are
	 * copied. When data is null, header is returned unchanged.
	 */
	public static byte[] joinHeader(byte header[], byte data[]) {
		if(data != null) {
			byte ret[] = new byte[data.length+6];
			for(int i=0; i<6;++i)
				ret[i] = header[i];
			
			for(int i=0; i<data.length; ++i)
				ret[i+6] = data[i];
			
			header = ret;
		}
		
		return header;
	}
	
	public static byte[] hexToBytes(String hex) {
		byte[] data = null;
		
	     // Null or empty input returns null. Characters other than hex digits (after uppercasing)
	     // are skipped, so "A B" gives {0xAB}.
	     if(hex!=null && hex.length()>0){
	    	 
	    	// 初始化 data 数组里的所有元素为 0
		     data = new byte[(hex.length()+1)/2];
		     if(data.length > 0){
		    	 hex = hex.toUpperCase();
		        
			     int high = 0;
			     int y = 0;
			     int count = 0;
			     
			     for(int i=0; i<hex.length(); ++i) {
			    	 char ch = hex.charAt(i);
			    	 int b = HEX_DIGITS.indexOf(ch);
			    	 
			    	 if(b != -1) {
			    		 ++count;
			    		 
			    		 if(count % 2 == 1) {
			    			 high |= b << 4;
			    		 }else{
			    			 data[y] = (byte)(high | b);
			    			 y += 1;
			    			 high = 0;
			    		 }
			    	 }
			     }
			     
			     // An odd digit count keeps the last digit as a high nibble: "ABC" gives {0xAB,
			     // 0xC0}.
			     if(count % 2 == 1) {
			    	 data[y] = (byte)high;
			    	 ++y;
			     }
			     
			     // 如果存入data里的个数与data长度相等，直接返回data
			     if(y == data.length) {
			    	 return data;
			     }else{
			    	 // 如果存入data数组的个数不为0，则将data数组里数据全存入另一个新数组再返回；否则，返回一个新数组
			    	 if(y != 0){
			    		 byte ret[] = new byte[y];
			    		     for(int i = 0; i < y; ++i) {
			    			    ret[i] = data[i];
			    		     }
			    		     return ret;
			    	 }else {
			    		  return new byte[0];
		    			   
		    		 }
			     }
		     } else{
		    	 return new byte[0];
		     }
	     }else {
	    	  return null;
	     }
	}
	
	public static String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF stops negative bytes from sign-extending, and single digits are
			// zero-padded, so {0x0A, (byte)0xFF} gives "0AFF" with no separators.
			String tempStr = Integer.toHexString(bytes[i] & 0xFF);
			if (tempStr.length() == 1) {
				tempStr = "0" + tempStr;
			}
			
			if (!"".equals("")) {
				sb.append(""); 
			}
			
			sb.append(tempStr.toUpperCase());
			if (!"".equals("")) {
				sb.append("");
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Writes the low byte first and drops bits above 16: 0x1234 gives {0x34, 0x12}.
	 */
	public static byte[] shortToBytes(int i)
	{
		byte[] result = new byte[2];
		for (int ix = 0; ix < 2; ix++) {
			result[ix] = Integer.valueOf(i & 0xff).byteValue();
			i >>= 8;
		}
		return result;
	}  
	
	public static byte[] copyOf(byte[] original, int newLength) {
		if(original == null) {
			throw new NullPointerException(" original Arrays is null");
		}else {
		    // A shorter original leaves the tail zero-filled, and a negative newLength throws
		    // NegativeArraySizeException here.
		    byte[] copy = new byte[newLength];
		    if(original.length < newLength) {
		    	 for(int i=0; i<original.length; ++i)
		    		 copy[i] = original[i];
		    } else {
		    	for(int i=0; i<newLength; ++i)
		    		 copy[i] = original[i];
		    }
		    return copy;
		  }
	}
	
	public static boolean endsWithZeroByte(byte[] data) {
		byte temp[] = new byte[] {(byte) -112, (byte) 0 };
		
		if(data == null || data.length < 2)
			return false;
			
		int i = data.length;
		// The loop stops before k reaches 0, so only temp[1] is compared, against the last byte:
		// {0x12, 0x00} returns true.
		for(int k = temp.length - 1; k > 0; --k)
		{
		   if (temp[k] != data[--i])
			   return false;
		}
			
		return true;
	}
}
