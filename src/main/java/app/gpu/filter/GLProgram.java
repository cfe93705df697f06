/*
 * Compiles a vertex shader and a fragment shader, links them into a GLES 2 program and wraps the
 * handle for use and for location lookups. Every call needs the GL context to be current on the
 * calling thread. link sets initialized only on success and release clears it, so BaseFilter can
 * relink the same sources after a release.
 */
package app.gpu.filter;

import android.opengl.GLES20;
import android.util.Log;

/**
 * A linked GLES 2 shader program.
 */
public class GLProgram {

    public final String vertexShader;
    public final String fragmentShader;
    public int program = 0;
    public boolean initialized = false;

    public GLProgram(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /** Compiles and links; isInitialized tells whether it worked. */
    public boolean link() {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        if (vertex == 0 || fragment == 0) {
            return false;
        }
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        // The link status is read before the shaders are deleted. GL keeps a deleted shader alive
        // while it is attached, so the shaders are freed together with the program.
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] == 0) {
            Log.e("GLProgram", "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            // program goes back to 0 so that release and lookups never touch the deleted handle.
            program = 0;
            return false;
        }
        initialized = true;
        return true;
    }

    public static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("GLProgram", "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            // Failure returns 0, the same value GL uses for no object, and link checks for it.
            return 0;
        }
        return shader;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void use() {
        GLES20.glUseProgram(program);
    }

    public int getAttribLocation(String name) {
        return GLES20.glGetAttribLocation(program, name);
    }

    public int getUniformLocation(String name) {
        return GLES20.glGetUniformLocation(program, name);
    }

    public void release() {
        // The check on 0 makes a second release do nothing beyond clearing the flag.
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        initialized = false;
    }
}
