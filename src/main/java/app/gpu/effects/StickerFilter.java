/*
 * A two-input filter that blends the sticker (input 1) over the frame (input 0) by the sticker's
 * alpha and always writes alpha 1. The editMode flag is sent as a float uniform on each draw. The
 * shader tests it against 0.5 and forces alpha 0 when it is set, so the output is the frame alone.
 */
package app.gpu.effects;

import android.opengl.GLES20;

import app.gpu.filter.TwoInputFilterBase;

/**
 * Lays a sticker (input 1) over the frame (input 0) by its alpha. While the sticker is being
 * edited the view shows it, so the filter lets the frame through unchanged.
 */
public class StickerFilter extends TwoInputFilterBase {

    /**
     * Starts true, so until setEditMode(false) is called the sticker is not drawn into the output.
     */
    public boolean editMode = true;
    public int editModeUniform = -1;

    public StickerFilter() {
        super("" +
                " varying highp vec2 textureCoordinate;\n" +
                " varying highp vec2 textureCoordinate2;\n" +
                " \n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform sampler2D inputImageTexture2;\n" +
                " uniform lowp float editMode;\n" +
                " \n" +
                " void main()\n" +
                " {\n" +
                "     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
                "     lowp vec4 sticker = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "     lowp float alpha = editMode > 0.5 ? 0.0 : sticker.a;\n" +
                "     gl_FragColor = vec4(mix(base.rgb, sticker.rgb, alpha), 1.0);\n" +
                " }");
    }

    @Override
    public void init() {
        super.init();
        editModeUniform = filterProgram.getUniformLocation("editMode");
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(editModeUniform, editMode ? 1f : 0f);
    }
}
