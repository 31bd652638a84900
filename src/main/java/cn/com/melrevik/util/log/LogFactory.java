/*
 * Keeps one lazily created factory whose public log field starts null until a caller assigns it.
 */
package cn.com.melrevik.util.log;

public class LogFactory {

    private static LogFactory instance;
	
    public Log log;
	
	private LogFactory() {
	}
	
	public static LogFactory getInstance() {
		if(instance == null) {
			instance = new LogFactory();
		}
		
		return instance;
	}
}
