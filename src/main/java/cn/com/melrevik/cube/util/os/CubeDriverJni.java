/*
 * Wraps a native library behind a lazily created singleton. The static block loads the library and
 * then runs the static native init before any instance exists. getInstance hands out an instance
 * only if both steps succeeded; otherwise it prints an error and returns null, so callers must
 * check for null before using the native instance methods.
 */
package cn.com.melrevik.cube.util.os;

import cn.com.melrevik.cube.util.IDataSender;

public class CubeDriverJni {
	
	public static String message = ""; 
	protected static String libraryName = "cube-jni"; 
    private static boolean loaded = false;
    private static CubeDriverJni instance = null;
    
    static {  
        try {  
            System.loadLibrary(libraryName); 
             
            // loaded is set only after init returns, so an UnsatisfiedLinkError from either
            // loading or init leaves it false. init's int result is not checked, so a returned
            // error code still counts as loaded.
            CubeDriverJni.init(44100, 44100, 0, 200); 
            loaded = true;
        } catch (UnsatisfiedLinkError e) {  
            try {
				throw new Exception("could not load native library");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
        }  
    }  
    
    // 不允许直接使用 new出这个类的实例
    private CubeDriverJni(){
    	
    }
    
    public static CubeDriverJni getInstance() {
    	// Once loading has failed, every call takes this branch again, prints the message again
    	// and returns null.
    	if(instance == null){
    		if(loaded)
    			instance = new CubeDriverJni();
    		else
    			System.err.println("Cube-Jni Lib Load Failed!");
    	}
    	
    	return instance;
    }
        
    public static native int init(int iband, int oband, int format, int speed);  
    
    public native int pushData(short recv[]);
    
    public native boolean echo(IDataSender sender, byte[] bs);
    
    public native byte[] execute(IDataSender sender, byte[] bs);
    
    public native boolean setSpeedParam(byte[] bs);
    
    public native byte[] getSpeedParam();
    
    public native int[] communicationTest(IDataSender data);
    
    public native boolean giveUp();
    
    public native byte[] executeExt(final IDataSender sender,final byte[] data,final int timeOut);
    
    public native int getLastError();
    
    public native byte[] processCmd(IDataSender sender,byte[] cmd,int timeOut,int retryCOunt);
}
