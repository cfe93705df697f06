/*
 * Fades a second input image in over the first during the 0.4 s after startTime. getAlphaFactor
 * maps the current time to a factor that falls from 1 to 0. onDraw writes that factor into the
 * alphavalue uniform, where the shader scales the second texture's alpha by 1 - factor before
 * blending it over the first with opaque output. init() must run first to look up the uniform, and
 * setStartTime gives the fade's start in seconds.
 */
package app.gpu.effects;

import android.opengl.GLES20;

import app.gpu.filter.AnimatedFilter;
import gpu.framebuffer.BufferUtil;
import gpu.framebuffer.FramebufferCache;
import gpu.framebuffer.TextureCoords;

import java.nio.FloatBuffer;

public class FadeFilter extends AnimatedFilter {

    public int alphaHandle;
    public float startTime;

    public FadeFilter() {

        this("" +
                " varying highp vec2 textureCoordinate;\n" +
                " varying highp vec2 textureCoordinate2;\n\n" +

                " uniform sampler2D inputImageTexture;\n" +
                " uniform sampler2D inputImageTexture2;\n" +
                " \n" +
                " uniform lowp float alphavalue;\n\n" +

                " void main()\n" +
                " {\n" +
                "	 lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "	 lowp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "   lowp vec4 textColor = vec4(textureColor2.r,textureColor2.g,textureColor2.b ,textureColor2.a*(1.0-alphavalue));\n" +
                "	 \n" +
                "	   lowp vec4 Color = vec4(mix(textureColor.rgb, textColor.rgb, textColor.a ), 1.0);\n" +
                "	 gl_FragColor = Color;\n" +
                " }");
    }

    public FadeFilter(String fragmentShader) {
        super(fragmentShader);
    }

    public final float getAlphaFactor() {

        // Before startTime the factor is 1, which hides the second input. Over the next 0.4 s it
        // falls with slope -2.5, so 0.2 s gives 0.5. After that it is 0, and the second input
        // shows at its own alpha.
        if (currentTime.getSecond() - startTime < 0)
            return 1.f;
        else
            if (currentTime.getSecond() - startTime <= 0.4)
                return (float) (-2.5 * (currentTime.getSecond() - startTime) + 1.0f);
            else
                return 0.0f;
    }

    @Override
    public void onDraw(FloatBuffer cubeBuffer, FloatBuffer textureBuffer, long deltaMs) {
        //从缓存取得一个FBO并且将它作为当前的渲染目标
        outputFramebuffer = FramebufferCache.getInstance().obtainWithDefaults(getOutputSize(), false);
        outputFramebuffer.activate();

        filterProgram.use();

        // On this early return the framebuffer is already obtained and active, and nothing is
        // drawn into it.
        if (!filterProgram.isInitialized()) {
            return;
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
        GLES20.glVertexAttribPointer(secondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, BufferUtil.createFloatBuffer(TextureCoords.TEXTURE_COORDS));
        GLES20.glEnableVertexAttribArray(secondTextureCoordinateAttribute);

        // Shared uniforms go first; alphavalue is set right after, while the program is still in
        // use.
        applyUniforms();

        //video alphavalue
        float alphaFactor = getAlphaFactor();
        GLES20.glUniform1f(alphaHandle, alphaFactor);

        // The inputs use texture units 2 and 3; a missing input leaves its sampler without a bound
        // texture for this draw.
        if (firstInputFramebuffer != null) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            // 设置第2号纹理对应的纹理ID
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, firstInputFramebuffer.getTextureId());
            // 传递2号纹理给片段着色器
            GLES20.glUniform1i(inputTextureUniform, 2);
        }
        if (secondInputFramebuffer != null) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            // 设置第3号纹理对应的纹理ID
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondInputFramebuffer.getTextureId());
            // 传递3号纹理给片段着色器
            GLES20.glUniform1i(secondInputTextureUniform, 3);
        }

        // 绘制
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glFlush();

        // The inputs' locks are released only after the draw call has been issued.
        if (firstInputFramebuffer != null) {
            firstInputFramebuffer.unlock();
        }
        if (secondInputFramebuffer != null) {
            secondInputFramebuffer.unlock();
        }
        // Attributes, the texture binding and the framebuffer binding are reset, so the next
        // filter starts from default GL state.
        GLES20.glDisableVertexAttribArray(positionAttribute);
        GLES20.glDisableVertexAttribArray(textureCoordinateAttribute);
        GLES20.glDisableVertexAttribArray(secondTextureCoordinateAttribute);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void init() {
        super.init();
        // The location only exists after super.init() has built the program. Starting at 1.0 keeps
        // the second input hidden until the first draw sets the real factor.
        alphaHandle = filterProgram.getUniformLocation("alphavalue");
        filterProgram.use();
        GLES20.glUniform1f(alphaHandle, 1.0f);
    }

    public void setStartTime(float time){
        this.startTime = time;
    }
}
