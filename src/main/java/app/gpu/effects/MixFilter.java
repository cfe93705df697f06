/*
 * Composites a second input image over the first in one GPU pass. The shader converts the
 * overlay's premultiplied colour back to straight colour, scales its alpha by mixturePercent and
 * blends it over the base, keeping the base wherever the overlay is fully transparent. onDraw
 * renders a quad into a cached framebuffer and samples the overlay with its own texture
 * coordinates. When overlayRect is set, the quad is placed into that rectangle.
 */
package app.gpu.effects;

import android.opengl.GLES20;

import app.gpu.filter.TwoInputFilterBase;
import gpu.framebuffer.BufferUtil;
import gpu.framebuffer.FramebufferCache;
import gpu.framebuffer.TextureCoords;

import java.nio.FloatBuffer;

public class MixFilter extends TwoInputFilterBase {

    public MixFilter(){
        // For example, overlay alpha 0.5 with a stored red of 0.4 gives a straight red of 0.8, and
        // at mixturePercent 1 the output red is 0.8*0.5 + base*0.5. Where the overlay alpha is 0,
        // the temporary colour copies the base, so no division happens and mix returns the base
        // unchanged.
        super("" +
                " varying highp vec2 textureCoordinate;\n" +
                " varying highp vec2 textureCoordinate2;\n" +
                " \n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform sampler2D inputImageTexture2;\n" +
                " \n" +
                " uniform lowp float mixturePercent;\n" +
                " \n" +
                " void main()\n" +
                " {\n" +
                "     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "     lowp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "     lowp vec4 tmpColor = vec4(\n" +
                "                               (textureColor2.a==0.0?textureColor.r:(textureColor2.r/textureColor2.a)),\n" +
                "                               (textureColor2.a==0.0?textureColor.g:(textureColor2.g/textureColor2.a)),\n" +
                "                               (textureColor2.a==0.0?textureColor.b:(textureColor2.b/textureColor2.a)),\n" +
                "                               textureColor2.a*mixturePercent);\n" +
                "     gl_FragColor = mix(tmpColor,textureColor,1.0-tmpColor.a) ;\n" +
                " }");
    }

    @Override
    public void onDraw(FloatBuffer cubeBuffer, FloatBuffer textureBuffer,long deltaMs) {
        //从缓存取得一个FBO并且将它作为当前的渲染目标
        outputFramebuffer = FramebufferCache.getInstance().obtainWithDefaults(getOutputSize(), false);
        outputFramebuffer.activate();

        filterProgram.use();

        if (!filterProgram.isInitialized()){
            return;
        }

        // When retainOutput is set, an extra lock is taken on the output framebuffer before
        // drawing into it.
        if(retainOutput){
            outputFramebuffer.lock();
        }
        // 清空背景色
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // 更新顶点坐标
        GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0, BufferUtil.createFloatBuffer(TextureCoords.VERTICES));
        GLES20.glEnableVertexAttribArray(positionAttribute);
        // 更新纹理坐标
        GLES20.glVertexAttribPointer(textureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, BufferUtil.createFloatBuffer(TextureCoords.TEXTURE_COORDS));
        GLES20.glEnableVertexAttribArray(textureCoordinateAttribute);
        // 由于合成传递了两个纹理进行渲染, 也需要指定第二个纹理的坐标
        GLES20.glVertexAttribPointer(secondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, BufferUtil.createFloatBuffer(TextureCoords.OVERLAY_TEXTURE_COORDS));
        GLES20.glEnableVertexAttribArray(secondTextureCoordinateAttribute);

        applyUniforms();

        if (firstInputFramebuffer != null){
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            // 设置第2号纹理对应的纹理ID
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, firstInputFramebuffer.getTextureId());
            // 传递2号纹理给片段着色器
            GLES20.glUniform1i(inputTextureUniform, 2);
        }
        if (secondInputFramebuffer != null){
            // glViewport方法修改视窗大小
            if (overlayRect != null) {
                // The quad is then drawn into overlayRect instead of the whole framebuffer, so the
                // blend lands only in that rectangle. The earlier clear still covered the full
                // buffer, because glClear ignores the viewport.
                GLES20.glViewport((int) overlayRect.getX(), (int) overlayRect.getY(),
                        (int) overlayRect.getWidth(), (int) overlayRect.getHeight());
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            // 设置第3号纹理对应的纹理ID
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondInputFramebuffer.getTextureId());
            // 传递3号纹理给片段着色器
            GLES20.glUniform1i(secondInputTextureUniform, 3);
        }

        // 绘制
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP , 0, 4);
        GLES20.glFlush();

        // Both inputs are unlocked once the draw has been issued.
        if (firstInputFramebuffer != null){
            firstInputFramebuffer.unlock();
        }
        if (secondInputFramebuffer != null){
            secondInputFramebuffer.unlock();
        }
        // Attributes and bindings are reset so the next filter starts from default GL state.
        GLES20.glDisableVertexAttribArray(positionAttribute);
        GLES20.glDisableVertexAttribArray(textureCoordinateAttribute);
        GLES20.glDisableVertexAttribArray(secondTextureCoordinateAttribute);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
}
