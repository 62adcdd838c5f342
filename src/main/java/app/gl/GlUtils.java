package app.gl;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.os.Build;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Utility methods and constants for OpenGL ES 2.0.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
public class GlUtils {

    /**
     * Check for OpenGL ES errors. If an error has been detected a RuntimeException
     * is thrown with description.
     */
    public static void checkGlError(String op) {
        // glGetError returns and clears one error flag per call, so only the first pending error
        // is reported.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            throw new RuntimeException(msg);
        }
    }

    public static FloatBuffer toFloatBuffer(float[] data) {
        // Four bytes per float, so 3 floats need 12 bytes. The buffer is direct and in native
        // order so GL can read it.
        ByteBuffer bb = ByteBuffer.allocateDirect(data.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        // put moves the position to the end, so it is rewound to 0 before returning, letting GL
        // read from the start.
        fb.put(data);
        ((Buffer) fb).position(0);
        return fb;
    }

    /**
     * Create a GL program by compiling and linking shaders.
     * <p>
     * Returns the program object handle on success, or 0 if either shader
     * cannot be compiled or the program cannot be linked.
     * </p>
     *
     * @param vertexShaderCode   A valid GLES20 vertex shader source code.
     * @param fragmentShaderCode A valid GLES20 fragment shader source code.
     * @return GL program object handle, or 0 on failure.
     */
    public static int createProgram(String vertexShaderCode, String fragmentShaderCode) {

        // Compile vertex shader
        int vertexShaderId = compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        if (vertexShaderId == 0) {
            return 0;
        }

        // Compile fragment shader
        int fragmentShaderId = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
        if (fragmentShaderId == 0) {
            GLES20.glDeleteShader(vertexShaderId);
            return 0;
        }

        // Create a new program object.
        int programHandle = GLES20.glCreateProgram();
        // GL errors throw RuntimeException, while compile or link failure returns 0, so callers
        // must handle both.
        checkGlError("glCreateProgram");

        // Attach the vertex and fragment shaders
        GLES20.glAttachShader(programHandle, vertexShaderId);
        checkGlError("glAttachShader");
        GLES20.glAttachShader(programHandle, fragmentShaderId);
        checkGlError("glAttachShader");

        // Link shaders into a program.
        GLES20.glLinkProgram(programHandle);

        // Check for linkage success.
        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(programHandle);
            programHandle = 0;
        }

        return programHandle;
    }

    public static int compileShader(int type, String shaderCode) {

        // Create a new shader object of the given type.
        final int shaderId = GLES20.glCreateShader(type);
        checkGlError("glCreateShader type=" + type);

        // Pass in the shader source code.
        GLES20.glShaderSource(shaderId, shaderCode);

        // Compile the shader.
        GLES20.glCompileShader(shaderId);

        // Check for compileShader error
        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        int shaderHandle = shaderId;
        // A failed shader is deleted and 0 is returned, which is the value createProgram tests
        // for.
        if (compileStatus[0] == GLES20.GL_FALSE) {
            GLES20.glDeleteShader(shaderId);
            shaderHandle = 0;
        }

        return shaderHandle;
    }

}
