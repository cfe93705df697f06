/*
 * Compiles and links a vertex and fragment shader pair through EffectUtil, looks up its attribute
 * and uniform locations, and leaves the program bound with blureStep set to 1.0. The default pair
 * passes positions through and multiplies every sampled texture colour by blureStep, so 0.5 would
 * halve each channel. Construction issues GL calls directly, so it needs a current GL context on
 * the calling thread.
 */
package app.export.gl;

import android.opengl.GLES20;

import app.encode.EffectUtil;

public class ShaderProgram {
    public int program;
    public int positionLocation;
    public int textureCoordLocation;
    public int inputTextureLocation;
    public int blurStepLocation;
    public String vertexShader;
    public String fragmentShader;

    public ShaderProgram(){
        this(
        "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}",
    "#extension GL_OES_EGL_image_external : require\n" +
        "precision highp float;\n" +
        "varying highp vec2 textureCoordinate;\n" +
        " \n" +
        "uniform sampler2D inputImageTexture;\n" +
        "uniform float blureStep;\n" +
        " \n" +
        "void main()\n" +
        "{\n" +
        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate)*blureStep;\n" +
        "}"
        );
    }

    /**
     * Each lookup returns -1 when the name is not an active attribute or uniform, so these strings
     * must match the shader source exactly, including blureStep.
     */
    public void queryLocations(){
        positionLocation = GLES20.glGetAttribLocation(program,"position");
        textureCoordLocation = GLES20.glGetAttribLocation(program,"inputTextureCoordinate");
        inputTextureLocation = GLES20.glGetUniformLocation(program,"inputImageTexture");
        blurStepLocation  = GLES20.glGetUniformLocation(program,"blureStep");
    }

    public int getBlurStepLocation(){
        return this.blurStepLocation;
    }

    public int getPositionLocation(){
        return this.positionLocation ;
    }

    public int getProgram() {
        return this.program;
    }

    public int getInputTextureLocation() {
        return this.inputTextureLocation;
    }

    public int getTextureCoordLocation() {
        return this.textureCoordLocation;
    }

    /**
     * The program must be linked before its locations are queried and bound before glUniform1f,
     * which sets the uniform on the current program; the value 1.0 leaves colours unchanged.
     */
    public ShaderProgram(String vertexShader,String fragmentShader){
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        program = EffectUtil.createProgram(this.vertexShader, this.fragmentShader);
        queryLocations();
        GLES20.glUseProgram(program);
        GLES20.glUniform1f(blurStepLocation, 1.0F);
    }
}
