/*
 * PrivilegedAction that forces a reflective Method accessible and calls it on the target,
 * rethrowing any failure as a RuntimeException.
 */
package com.baidu.cyberplayer.core;

import java.lang.reflect.Method;
import java.security.PrivilegedAction;

final class DirectByteBufferCleaner$InvokeMethodAction implements PrivilegedAction<Object> {
  final Method method;
  final Object target;
  
  DirectByteBufferCleaner$InvokeMethodAction(Method method, Object target) {
    this.method = method;
    this.target = target;
  }
  
  @Override
  public Object run() {
    try {
      this.method.setAccessible(true);
      // The empty argument array means the method must take no parameters.
      return this.method.invoke(this.target, new Object[0]);
    } catch (Exception e) {
      throw new RuntimeException(e);
    } 
  }
}
