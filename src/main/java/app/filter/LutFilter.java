package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.zallenia.reee.VideoEditCore.modle.FilterModel;

import app.media.video.FilterManager;
import app.gpu.filter.GpuFilter;
import gpu.framebuffer.BitmapLoader;
import gpu.framebuffer.BufferUtil;
import gpu.framebuffer.FramebufferCache;
import gpu.framebuffer.TextureCoords;

import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * Applies a colour lookup table to the input frame; the LUT bitmap is wrapped in a GpuFilter
 * attached to this filter as its second input.
 */
public class LutFilter extends BaseFilter{

	
	public GpuFilter gpuFilter;
	
	/**
	 * filterModels全部的filter模型
	 * filterNames全部的filter名字
	 */
	public ArrayList<FilterModel> filterModels;
	public ArrayList<String> filterNames;
	
	public float  intensity = 0.0f;
	
	public int lutWidth;
	public int lutHeight;
	
	public Context context;
	
	/**
	 * 初始化时加载lut滤镜资源
	 * @param  ls，当前的滤镜名字
	 */
	public LutFilter(Context context,String ls){
		this.context = context;
		loadFilterLists();
		// The returned index is discarded, so this call has no effect on which LUT gets loaded.
		FilterManager.getInstance(context).indexOfFilterName(ls);
		
		loadLut(ls);
	}
	
	/**
	 * 初始化滤镜
	 * @param lut_name 当前的滤镜名字
	 */
	public void loadLut(String lut_name){
		boolean outside = true;
		// An empty name or "无" selects the built-in table instead of a named file under lut/.
		if(TextUtils.isEmpty(lut_name) || lut_name.equals("无")){
			outside = false;
		}

		Bitmap bmp = null;
		if(outside){
			try{
				// Update lut
				bmp = BitmapLoader.getInstance(context).loadBitmap("lut/"+ lut_name+".png");

			}catch(Exception e){
				// Any load failure falls through to the built-in table below rather than leaving
				// the filter without a LUT.
				bmp = null;
			}
		}

		if(bmp == null){
			// not use outside lut,or outside lut is not exist
			// reload sysInternal lut
			bmp = BitmapLoader.getInstance(context).loadBitmap("lut/0.png");
		}

		// The LUT size is kept so onDraw can pass it to the shader; zero means it was never set
		// and the uniforms are skipped.
		lutWidth = bmp.getWidth();
		lutHeight = bmp.getHeight();

		// Update lut texture
		gpuFilter = new GpuFilter(bmp);
		gpuFilter.init();
		// Index 1 makes the LUT the second input, which onDraw binds to texture unit 3.
		gpuFilter.attachTo(this, 1);
		gpuFilter.initLutTexture();
	}

	/**
	 * 设置滤镜强度
	 * @param progress 滤镜强度
	 */
	public void setIntensity(float progress) {
		intensity = progress;
		// The stored value is reapplied immediately, so callers need no separate refresh.
		applyIntensity(intensity);
	}

	/**
	 * 加载全部的filter模型和名字
	 */
	public final void  loadFilterLists(){
		filterModels =  FilterManager.getInstance(context).getFilters();
		filterNames = FilterManager.getInstance(context).getFilterNames();
	}

	/**
	 * 释放资源
	 */
	public void releaseFilter(){
		// Release before detach, and nulling the field, make a second call a no-op.
		if(gpuFilter != null){
			gpuFilter.release();
			gpuFilter.detachFrom(this);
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
				obtain(getInputTexture(), false);

		// lock the framebuffer
		outputFramebuffer.lock();

		// If the context is not ready the method returns with the output framebuffer still locked.
		renderContext.begin();

		if (!renderContext.isReady()) {
			return ;
		}

		// Sets the background color to that specified by red, 0,green, 0,
		// blue, 0,and alpha, 0.0f.
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

		// Clean the cache of color.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		
		// Both dimensions must be non-zero, so a missing LUT never sends zero sizes to the shader.
		if (lutHeight != 0 && lutWidth != 0) {
			GLES20.glUniform1f(heightLocation, lutHeight);
			GLES20.glUniform1f(widthLocation, lutWidth);
		}

		GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0,
				BufferUtil.createFloatBuffer(TextureCoords.VERTEX_COORDS));
		GLES20.glEnableVertexAttribArray(positionLocation);

		GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0,
				BufferUtil.createFloatBuffer(TextureCoords.TEXTURE_COORDS));
		GLES20.glEnableVertexAttribArray(texCoordLocation);

		// The mask coordinates reuse the full-frame texture coordinates, so the mask lines up one
		// to one with the input.
		GLES20.glVertexAttribPointer(maskCoordLocation, 2, GLES20.GL_FLOAT, false, 0,
				BufferUtil.createFloatBuffer(TextureCoords.TEXTURE_COORDS));
		GLES20.glEnableVertexAttribArray(maskCoordLocation);
		
		prepareDraw();

		if (inputFramebuffer != null) {
			// set texture index
			GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputFramebuffer.getTextureId());
			GLES20.glUniform1i(inputTextureLocation, 2);
		}

		if (secondFramebuffer != null) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondFramebuffer.getTextureId());
			GLES20.glUniform1i(secondTextureLocation, 3);
		}

		// Four vertices as a triangle strip cover the whole quad.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		// force the glDraw_* render immediately
		// rather than be cached
		GLES20.glFlush();

		// unlock inputFrame
		inputFramebuffer.unlock();
		
		// If the buffer no longer needed, unlock it right now
		secondFramebuffer.unlock();

		GLES20.glDisableVertexAttribArray(positionLocation);
		GLES20.glDisableVertexAttribArray(texCoordLocation);
		GLES20.glDisableVertexAttribArray(maskCoordLocation);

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

		// The LUT texture is recreated along with the base program when the GL context is rebuilt.
		if (gpuFilter != null) {
			gpuFilter.init();
		}
	}

}
