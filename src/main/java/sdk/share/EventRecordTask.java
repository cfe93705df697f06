/*
 * A Runnable that stores one event: it serializes the params map to JSON, encrypts it,
 * Base64-encodes the result and inserts it with the event time into the service's database. Any
 * failure is caught and logged as a warning, so the event is dropped and no exception escapes.
 */
package sdk.share;

import android.content.ContentValues;
import android.util.Base64;

import sdk.share.tools.Logger;
import sdk.share.tools.utils.CryptoUtil;
import sdk.share.tools.utils.DbUtil;
import sdk.share.tools.utils.ReflectHelper;

import java.util.HashMap;

public class EventRecordTask implements Runnable {
    public final SampleRateConverter service;
    public final long time;
    public final HashMap params;

    public EventRecordTask(SampleRateConverter serv, long time, HashMap params) {
        this.service = serv;
        this.time = time;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            ContentValues cv = new ContentValues();
            cv.put("time", String.valueOf(time));
            // Despite its name, deviceId holds the manufacturer string fetched by reflection from
            // DeviceHelper. A null result becomes the text "null" through String.valueOf.
            String deviceId = String.valueOf(ReflectHelper.invokeMethod(ReflectHelper.invokeStaticMethod("DeviceHelper",
                    "getInstance", SampleRateConverter.getContext(this.service)), "getManufacturer"));
            // the JSON payload is encrypted with a key derived from the manufacturer name
            byte[] arr = CryptoUtil.encrypt(CryptoUtil.deriveKey(deviceId),
                    SampleRateConverter.getConverter(this.service).toJsonString(params).getBytes("utf-8"));
            cv.put("data", Base64.encodeToString(arr, Base64.NO_WRAP));
            DbUtil.insert(SampleRateConverter.getDatabase(service), cv);
        } catch (Throwable t) {
            Logger.getInstance().w(t);
        }
    }
}
