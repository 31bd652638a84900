/*
 * Declares the log type, which has no methods here.
 */
package cn.com.melrevik.util.log;

public interface Log {
  
}
