/*
 * Loads the bundled FFmpeg and effect native libraries and runs FFmpeg command lines through the
 * native execute method. concatToFile writes a concat list next to the destination, runs a
 * stream-copy concat into destFile, and then deletes the list. executeCommand runs an arbitrary
 * command string. Both split the command on single spaces, so no argument, including a path, may
 * contain a space.
 */
package cn.jaltetra.nativeTools;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class FFMpegTools {
	public static FFMpegTools instance=null;
	static{
		// Runs once at class initialization; a missing library raises UnsatisfiedLinkError here,
		// before any instance can exist.
		System.loadLibrary("avcodec-56");
		System.loadLibrary("avfilter-5");
		System.loadLibrary("avformat-56");
		System.loadLibrary("avutil-54");
		System.loadLibrary("postproc-53");
		System.loadLibrary("swresample-1");
		System.loadLibrary("swscale-3");
		System.loadLibrary("aftereffect");
	}
	public static FFMpegTools getInstance(){
		if(instance==null){
			instance=new FFMpegTools();
		}
		return instance;
	}
	
	public final native int execute(int length,String[] args);
	
	public void concatToFile(ArrayList<String> paths,String destFile) throws Exception {
		// destFile must contain a '.', or lastIndexOf yields -1 and substring throws. Example:
		// "/out/a.mp4" at time 1700 gives the list file "/out/a1700.txt".
		String prepareFile=destFile.substring(0, destFile.lastIndexOf('.'))+System.currentTimeMillis()+".txt";
		File pFile=new File(prepareFile);
		try {
			FileOutputStream fos=new FileOutputStream(pFile,false);
			for(String path:paths){
				// Each line uses the "file <path>" form that the concat demuxer reads; trim
				// removes surrounding whitespace from each path.
				fos.write(("file "+path.trim()+"\n").getBytes("UTF-8"));
				fos.flush();
			}
			fos.close();
			String command="ffmpeg -f concat -i "+prepareFile+" -c copy -bsf:a aac_adtstoasc -y "+destFile;
			Log.d("FFMpegTools", command);
			String[] commands=command.split(" ");
			Integer length=commands.length;
			long timeStart=System.currentTimeMillis();
			// A nonzero native return code is raised as an exception and reaches the catch block.
			int ret=execute(length, commands);
			if(ret!=0){
				throw new Exception("ffmpeg concat returned "+ret);
			}
			Log.d("FFMpegTools","concat ts file to mp4. elaspe time:"+(System.currentTimeMillis()-timeStart));
		} catch (Exception e) {
			Log.e("FFMpegTools", "concat ts file to mp4 error:",e);
			// Any failure, including a nonzero return code, is rethrown wrapped in a new
			// Exception, and the finally block still deletes the list file.
			throw new Exception(e);
		}finally{
			try {
				pFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

	public void executeCommand(String command){
		Log.d("FFMpegTools", command);
		String[] commands=command.split(" ");
		Integer length=commands.length;
		long timeStart=System.currentTimeMillis();
		// The return code is discarded here, unlike in concatToFile, so a failed command does not
		// raise anything to the caller.
		execute(length, commands);
		Log.i("FFMpegTools","execute ffmpeg:"+command+". elaspe time:"+(System.currentTimeMillis()-timeStart));
	}
	
}
