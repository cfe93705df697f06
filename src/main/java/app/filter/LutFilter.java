/*
 * Two-input GL filter that recolours each frame through a lookup-table bitmap. loadLut loads
 * "lut/<name>.png", or "lut/0.png" when the name is empty, is "无" or fails to load, and wraps it
 * in a GpuFilter targeting this filter. init looks up the uniform locations, and onDraw draws a
 * full-screen quad that mixes the frame with its table colour by intensity. setIntensity only
 * queues the uniform write, which takes effect on a later draw.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.zallenia.reee.VideoEditCore.modle.FilterModel;

import app.media.video.FilterManager;
import app.gpu.filter.GpuFilter;
import app.gpu.filter.TwoInputFilterBase;
import gpu.framebuffer.BitmapLoader;
import gpu.framebuffer.BufferUtil;
import gpu.framebuffer.FramebufferCache;
import gpu.framebuffer.TextureCoords;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public class LutFilter extends TwoInputFilterBase {

	/**
	 * Looks the frame's colour up in a 64x64x64 table laid out as 8x8 tiles, and mixes the result
	 * with the frame by intensity.
	 */
	public static final String LUT_FRAGMENT_SHADER = "" +
			"varying highp vec2 textureCoordinate;\n" +
			"varying highp vec2 textureCoordinate2;\n" +
			"\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform sampler2D inputImageTexture2;\n" +
			"uniform lowp float intensity;\n" +
			"uniform highp float lutWidth;\n" +
			"uniform highp float lutHeight;\n" +
			"\n" +
			"void main()\n" +
			"{\n" +
			"    highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
			"    highp float blueColor = textureColor.b * 63.0;\n" +
			"    highp vec2 quad1;\n" +
			"    quad1.y = floor(floor(blueColor) / 8.0);\n" +
			"    quad1.x = floor(blueColor) - (quad1.y * 8.0);\n" +
			"    highp vec2 quad2;\n" +
			"    quad2.y = floor(ceil(blueColor) / 8.0);\n" +
			"    quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n" +
			"    highp vec2 texPos1;\n" +
			"    texPos1.x = (quad1.x * 0.125) + 0.5 / lutWidth + ((0.125 - 1.0 / lutWidth) * textureColor.r);\n" +
			"    texPos1.y = (quad1.y * 0.125) + 0.5 / lutHeight + ((0.125 - 1.0 / lutHeight) * textureColor.g);\n" +
			"    highp vec2 texPos2;\n" +
			"    texPos2.x = (quad2.x * 0.125) + 0.5 / lutWidth + ((0.125 - 1.0 / lutWidth) * textureColor.r);\n" +
			"    texPos2.y = (quad2.y * 0.125) + 0.5 / lutHeight + ((0.125 - 1.0 / lutHeight) * textureColor.g);\n" +
			"    lowp vec4 newColor1 = texture2D(inputImageTexture2, texPos1);\n" +
			"    lowp vec4 newColor2 = texture2D(inputImageTexture2, texPos2);\n" +
			"    lowp vec4 newColor = mix(newColor1, newColor2, fract(blueColor));\n" +
			"    gl_FragColor = mix(textureColor, vec4(newColor.rgb, textureColor.w), intensity);\n" +
			"}";

	/**
	 * These stay -1 until init; GL ignores glUniform calls at location -1, so draws before init
	 * keep the shader defaults.
	 */
	public int intensityLocation = -1;
	public int widthLocation = -1;
	public int heightLocation = -1;

	
	/**
	 * Holds the table texture; it is replaced by each loadLut call and set to null by
	 * releaseFilter.
	 */
	public GpuFilter gpuFilter;
	
	/**
	 * filterModels全部的filter模型
	 * filterNames全部的filter名字
	 */
	public ArrayList<FilterModel> filterModels;
	public ArrayList<String> filterNames;
	
	/**
	 * Blend weight in the shader's final mix: 0 leaves the frame unchanged and 1 shows only the
	 * table colour. The value is not clamped here.
	 */
	public float  intensity = 0.0f;
	
	/**
	 * Set from the table bitmap in loadLut. In the shader, blue selects tiles: b=0.5 gives 31.5,
	 * so tile 31 (column 7, row 3) and tile 32 (column 0, row 4) are sampled and mixed 50/50. Red
	 * and green place each sample inside a 1/8-wide tile, inset by half a texel computed from
	 * these sizes.
	 */
	public int lutWidth;
	public int lutHeight;
	
	public Context context;
	
	/**
	 * 初始化时加载lut滤镜资源
	 * @param  ls，当前的滤镜名字
	 */
	public LutFilter(Context context,String ls){
		super(LUT_FRAGMENT_SHADER);
		this.context = context;
		// Filter lists are loaded before the table bitmap.
		loadFilterLists();
		FilterManager.getInstance(context).indexOfFilterName(ls);
		
		loadLut(ls);
	}
	
	/**
	 * 初始化滤镜
	 * @param lut_name 当前的滤镜名字
	 */
	public void loadLut(String lut_name){
		// An empty name or "无" means no named table, so the built-in lut/0.png is used.
		boolean outside = true;
		if(TextUtils.isEmpty(lut_name) || lut_name.equals("无")){
			outside = false;
		}

		Bitmap bmp = null;
		if(outside){
			try{
				// Update lut
				bmp = BitmapLoader.getInstance(context).loadBitmap("lut/"+ lut_name+".png");

			}catch(Exception e){
				bmp = null;
			}
		}

		// Reached both when no named table was requested and when loading it threw or returned
		// null.
		if(bmp == null){
			// not use outside lut,or outside lut is not exist
			// reload sysInternal lut
			bmp = BitmapLoader.getInstance(context).loadBitmap("lut/0.png");
		}

		lutWidth = bmp.getWidth();
		lutHeight = bmp.getHeight();

		// Update lut texture
		gpuFilter = new GpuFilter(bmp);
		gpuFilter.updateTexture();
		// The table texture is attached to this filter at input index 1.
		gpuFilter.addTarget(this, 1);
		gpuFilter.updateTexture();
	}

	/**
	 * 设置滤镜强度
	 * @param progress 滤镜强度
	 */
	public void setIntensity(float progress) {
		intensity = progress;
		applyIntensity(intensity);
	}

	/** Sets the intensity uniform at the next draw. */
	public void applyIntensity(final float value) {
		// The value is captured now, but glUniform1f runs only inside runOnDraw, where the program
		// is in use during drawing.
		runOnDraw(new Runnable() {
			@Override
			public void run() {
				GLES20.glUniform1f(intensityLocation, value);
			}
		});
	}

	/**
	 * 加载全部的filter模型和名字
	 */
	public final void  loadFilterLists(){
		// Both lists come from the FilterManager singleton for this context.
		filterModels =  FilterManager.getInstance(context).getFilters();
		filterNames = FilterManager.getInstance(context).getFilterNames();
	}

	/**
	 * 释放资源
	 */
	public void releaseFilter(){
		// A second call does nothing, because gpuFilter is already null.
		if(gpuFilter != null){
			gpuFilter.release();
			gpuFilter.removeTarget(this);
			gpuFilter = null;
		}
	}

	/**
	 * 绘制
	 */
	@Override
	public void onDraw(final FloatBuffer vertexBuffer, final FloatBuffer textureBuffer, final long timeStamp) {
		// obtain the framebuffer
		outputFramebuffer = FramebufferCache.getInstance().
				obtainWithDefaults(getOutputSize(), false);

		// bind the framebuffer
		outputFramebuffer.activate();

		// If the program is not ready the method returns with the output framebuffer still locked.
		filterProgram.use();

		if (!filterProgram.isInitialized()) {
			return ;
		}

		// Sets the background color to that specified by red, 0,green, 0,
		// blue, 0,and alpha, 0.0f.
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

		// Clean the cache of color.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		
		// Size uniforms are sent only once a table has been measured; with a zero size, the
		// shader's 1.0/lutWidth offsets would divide by zero.
		if (lutHeight != 0 && lutWidth != 0) {
			GLES20.glUniform1f(heightLocation, lutHeight);
			GLES20.glUniform1f(widthLocation, lutWidth);
		}

		// Positions and texture coordinates come from buffers built from TextureCoords on every
		// draw, with two floats per vertex.
		GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0,
				BufferUtil.createFloatBuffer(TextureCoords.VERTEX_COORDS));
		GLES20.glEnableVertexAttribArray(positionAttribute);

		GLES20.glVertexAttribPointer(textureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0,
				BufferUtil.createFloatBuffer(TextureCoords.TEXTURE_COORDS));
		GLES20.glEnableVertexAttribArray(textureCoordinateAttribute);

		GLES20.glVertexAttribPointer(secondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0,
				BufferUtil.createFloatBuffer(TextureCoords.TEXTURE_COORDS));
		GLES20.glEnableVertexAttribArray(secondTextureCoordinateAttribute);
		
		applyUniforms();

		// The frame is bound to texture unit 2 and the table to unit 3; the sampler uniforms
		// receive unit numbers, not texture ids.
		if (firstInputFramebuffer != null) {
			// set texture index
			GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, firstInputFramebuffer.getTextureId());
			GLES20.glUniform1i(inputTextureUniform, 2);
		}

		if (secondInputFramebuffer != null) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondInputFramebuffer.getTextureId());
			GLES20.glUniform1i(secondInputTextureUniform, 3);
		}

		// Four vertices in a triangle strip form the two triangles that cover the output.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		// force the glDraw_* render immediately
		// rather than be cached
		GLES20.glFlush();

		// unlock inputFrame
		firstInputFramebuffer.unlock();
		
		// If the buffer no longer needed, unlock it right now
		secondInputFramebuffer.unlock();

		// Attribute arrays are disabled after the draw so the next program does not read these
		// buffers.
		GLES20.glDisableVertexAttribArray(positionAttribute);
		GLES20.glDisableVertexAttribArray(textureCoordinateAttribute);
		GLES20.glDisableVertexAttribArray(secondTextureCoordinateAttribute);

		// Ensure zero bindings
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

		// unbind framebuffer
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	}

	/**
	 * 初始化执行
	 */
	@Override
	public void init() {
		super.init();
		// Uniform locations are queried only after super.init, once filterProgram exists.
		intensityLocation = filterProgram.getUniformLocation("intensity");
		widthLocation = filterProgram.getUniformLocation("lutWidth");
		heightLocation = filterProgram.getUniformLocation("lutHeight");

		// Refreshes the table texture after init; this is skipped once releaseFilter has cleared
		// gpuFilter.
		if (gpuFilter != null) {
			gpuFilter.updateTexture();
		}
	}

}
