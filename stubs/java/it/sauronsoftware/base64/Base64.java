// Stand-in for the javabase64 library's Base64 class (not served by Maven Central): only the
// byte-array decode that the device-cloud client calls, done with the JDK's lenient MIME decoder.
package it.sauronsoftware.base64;

public class Base64 {
    public static byte[] decode(byte[] bytes) {
        return java.util.Base64.getMimeDecoder().decode(bytes);
    }
}
