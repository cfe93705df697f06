/*
 * Provides a per-installation id. On first use, a random UUID is written to the INSTALLATION file
 * in the app's files directory. Later calls read that file back, strip its hyphens and cache the
 * result in a static field for the rest of the process.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationUtil {

	public static String installationId=null;

	public synchronized static String getInstallationId(Context context) {

		if(installationId==null)
		{
			File installation = new File(context.getFilesDir(), "INSTALLATION");
			try {
				if (!installation.exists())
					writeInstallationId(installation);
				installationId=readInstallationId(installation);
				// A UUID in 8-4-4-4-12 hex form becomes 32 characters here; if reading fails,
				// installationId stays null, so the next call tries again.
				installationId=installationId.replace("-", "");
			} catch (Exception e) {
				Log.e("Installation","获取设备的id失败！"+e.getMessage());
			}
		}

		return installationId;
	}

	public static String readInstallationId(File installation) throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	public static void writeInstallationId(File installation) throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		String id = UUID.randomUUID().toString();


		out.write(id.getBytes());
		out.close();

	}

}
