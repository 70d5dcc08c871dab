package com.baidu.cyberplayer.core;

import java.lang.reflect.Method;
import java.security.PrivilegedAction;

/**
 * PrivilegedAction that invokes a no-argument method on target, for use with
 * AccessController.doPrivileged.
 */
final class DirectByteBufferCleaner$1 implements PrivilegedAction<Object> {
  final Method val$method;
  final Object val$target;
  
  DirectByteBufferCleaner$1(Method method, Object target) {
    this.val$method = method;
    this.val$target = target;
  }
  
  @Override
  public Object run() {
    try {
      // Allows non-public methods to be invoked.
      this.val$method.setAccessible(true);
      return this.val$method.invoke(this.val$target, new Object[0]);
    } catch (Exception e) {
      // Any reflection failure is rethrown unchecked, keeping the original as the cause.
      throw new RuntimeException(e);
    } 
  }
}
