/*
 * Decides which H.264 export sizes and settings the current device can handle. canEncodeParams
 * first applies isSizeSupported, which rules out sizes by OS API level and by substring matches of
 * the device's brand and model against fixed lists. It then creates and configures a real AVC
 * encoder with the requested parameters and releases it afterwards. canEncodeSize and
 * selectBitrateForWidth build on this probe, so each call to them creates an encoder, while
 * isRestricted1080pExportDevice checks a separate pair of lists.
 */
package app.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import app.export.DebugFlags;
import app.project.VideoParams;

import java.util.ArrayList;

public class EncoderCapabilities
{
	public static String[] hmModels = new String[]{"HM 1S", "HM NOTE 1S"};
	public static String[] restrictedModels1080p = new String[]{"p6", "k30"};
	public static String[] restrictedBrands1080p = new String[]{"huawei", "lenovo"};


	/**
	 * Returns true only when both brand and model match an entry. Matching is case-insensitive
	 * containment in either direction, so a model containing "k30" matches, and so does a model
	 * such as "k3" that is part of an entry.
	 */
	public static boolean isRestricted1080pExportDevice()
	{
		// 品牌和型号都匹配时限制1080P导出
		String BRAND = android.os.Build.BRAND.toLowerCase();
		String MODEL = android.os.Build.MODEL.toLowerCase();
		boolean modelMatched = false, brandMatched = false;

		for (String item : restrictedBrands1080p)
		{
			if (item.toLowerCase().contains(BRAND) || BRAND.contains(item.toLowerCase()))
			{
				brandMatched = true;
				break;
			}
		}

		for (String item : restrictedModels1080p)
		{
			if (item.toLowerCase().contains(MODEL) || MODEL.contains(item.toLowerCase()))
			{
				modelMatched = true;
				break;
			}
		}
		Log.i("AE_COMMON", "AECapabilities DEVICE INFO:" + BRAND +","+ MODEL+","+android.os.Build.VERSION.RELEASE);
		if (modelMatched == true && brandMatched == true)
		{
			if(DebugFlags.VERBOSE) Log.i("AE_EXPORT_MANAGER", "isRestrictions1080PExportDevice " + "true");
			return true;
		}
		else 
		{
			if(DebugFlags.VERBOSE) Log.i("AE_EXPORT_MANAGER", "isRestrictions1080PExportDevice "+ "false");
			return false;
		}

	}
	public static String[] restrictedModels = new String[]{
			"GRA",
			"CL10",
			"GRA",
			"UL10",
			"UL00",
			"TL00",
			"ALE",
			"CL00",
			"P7",
			"L07",
			"L09",
			"P6",
			"S-U06",
			"P8"
	};

	/**
	 * Entries are lowercased before comparison, so the upper-case entries here still match.
	 */
	public static String[] restrictedBrands = new String[]{"huawei","hw","P6","P7","P8"};

	/**
	 * The last argument is the bit rate that canEncodeParams passes as KEY_BIT_RATE: 2,097,152 for
	 * 848x480, 4,194,304 for 720p and 10,485,760 for 1080p; defaultSize is the first entry.
	 */
	public final VideoParams[] presets = {
			new VideoParams(848, 480, 25f, 2*1024*1024),
			new VideoParams(1280, 720, 30f, 4 * 1024 * 1024),
			new VideoParams(1920, 1080, 30f, 10 * 1024 * 1024)
	};
	/**
	 * selectBitrateForWidth uses the Low table when the device can encode 1920x1080 at 25 fps, and
	 * the High table otherwise.
	 */
	public final int[] frameRatesLow = new int[]{20, 30, 50};
	public final int[] frameRatesHigh = new int[]{31, 61, 101};
	public final VideoParams defaultSize = presets[0];

	public ArrayList<VideoParams> supportedSizes = null;

	public MediaCodecInfo encoderInfo = null;

	public EncoderCapabilities()
	{
		
	}

	/**
	 * Height and fps are ignored; width alone picks the index: up to 480 gives index 0, 1920 or
	 * wider gives index 2, anything between gives index 1. E.g. width 1280 gives 30 on a
	 * 1080p-capable device, otherwise 61.
	 */
	public int selectBitrateForWidth(int width, int height, int fps)
	{
		int[] frameRates;
		if (canEncodeSize(1920, 1080, 25f))
			frameRates = frameRatesLow;
		else
			frameRates = frameRatesHigh;

		if (width <= 480)
			return frameRates[0];
		else if (width >= 1920)
			return frameRates[2];
		else
			return frameRates[1];
	}

	/**
	 * Refuses widths above 848 when both the brand and the model match the restricted lists. Also
	 * refuses by OS API level: widths above 1280 need release 5.0 (LOLLIPOP) or
	 * later, and widths above 848 need 4.4 (KITKAT) or later.
	 */
	public final boolean isSizeSupported(VideoParams size)
	{
		String BRAND = android.os.Build.BRAND.toLowerCase();
		String MODEL = android.os.Build.MODEL.toLowerCase();
		boolean modelMatched = false, brandMatched = false;
		Log.i("AE_COMMON", "AECapabilities DEVICE INFO:" + BRAND +","+ MODEL+","+android.os.Build.VERSION.RELEASE);

		for (String item : restrictedBrands)
		{
			if (item.toLowerCase().contains(BRAND) || BRAND.contains(item.toLowerCase()))
			{
				brandMatched = true;
				break;
			}
		}

		for (String item : restrictedModels)
		{
			if (item.toLowerCase().contains(MODEL) || MODEL.contains(item.toLowerCase()))
			{
				modelMatched = true;
				break;
			}
		}
		
		// Any exception from these version checks is swallowed, and the brand and model rule below
		// still decides.
		try {
			// The comparison is numeric on the API level, so a release such as "10" passes
			// both checks.
			if (size.getWidth() > 1280
					&& android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
				return false;
			if (size.getWidth() > 848
					&& android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT)
				return false;
		} catch (Exception e) {}


		// E.g. when brand and model both match, a 1280-wide size returns false while an 848-wide
		// size is still allowed.
		return !(modelMatched == true &&
				 brandMatched == true &&
				 size.getWidth() > 848);
	}

	public final boolean canEncodeSize(int width, int height, float fps)
	{
		// The probe uses a fixed rate of 1,000,000 bits per second, so only size and frame rate
		// vary.
		VideoParams size = new VideoParams(width,  height,  fps,  1000000);
		return canEncodeParams(size);
	}

	/**
	 * Supported means the device rules allow the size and an AVC encoder accepts configure(); no
	 * frame is encoded, and any exception during creation or configuration gives false.
	 */
	public final boolean canEncodeParams(VideoParams size)
	{
		if (!isSizeSupported(size))
			return false;
		boolean rval = true;
		MediaCodec mediaCodec = null;
		try
		{
			MediaFormat videoOutputformat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, size.getWidth(), size.getHeight());
			videoOutputformat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
			videoOutputformat.setInteger(MediaFormat.KEY_BIT_RATE, size.getBitRate());
			// The frame rate is truncated to an int, so 29.97 becomes 29, and an I-frame is
			// requested every second.
			videoOutputformat.setInteger(MediaFormat.KEY_FRAME_RATE, (int) (size.getFrameRate()));
			videoOutputformat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

			if (DebugFlags.VERBOSE) Log.d("AE_COMMON", "AECapabilities TEST create videoOutputformat:" + videoOutputformat);

			mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
			mediaCodec.configure(videoOutputformat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			rval = true;
		}
		catch (Exception e)
		{
			Log.d("AE_COMMON", "AECapabilities not surport encode Capability:" + size.getWidth() + "x" + size.getHeight() + "and " + size.getFrameRate() + "fps");
			rval = false;
		}
		finally
		{
			// The encoder is released whether or not configure succeeded, and errors from release
			// are ignored so they cannot change the result.
			try
			{
				if (mediaCodec != null)
					mediaCodec.release();
			}
			catch (Exception e)
			{
			}
		}

		return rval;
	}
}
