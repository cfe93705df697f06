/*
 * Keeps one draft directory per part name under the temp-get directory and tags each with a single
 * marker file named "<millis>.get" or "<millis>.edit". resetDraftMarker replaces that marker.
 * getDraftType and getLatestDraftTime read it back. cleanOldDrafts uses those times to keep only
 * the newest draft directory. All methods share one lazily created instance, and the two marker
 * suffixes are the only state they share.
 */
package app.dorvafen;

import android.text.TextUtils;
import android.util.Log;

import app.base.EditConstants;
import app.util.ApkUtils;
import app.util.TranscodeUploader;

import java.io.File;
import java.io.IOException;

/** 管理本地草稿文件
 * */

public class DraftFileManager {

    /**
     * Created on the first getInstance call; there is no locking around that creation.
     */
    public static  DraftFileManager instance;

    public String  TAG = "DraftPartUtil";

    public  String editSuffix = ".edit";

    public  String readSuffix = ".get";




    public static DraftFileManager getInstance(){
        if(instance == null){
            instance = new DraftFileManager();
        }
        return instance;
    }

    /** 更新草稿状态，参数是草稿名，草稿状态*/
    public boolean resetDraftMarker(String partName, int modifyState){

        if(TextUtils.isEmpty(partName))
            return false;

        long nowTime = System.currentTimeMillis() ;


        //1、删除该草稿目录下所有带标记后缀的文件 2、插入一个新的标记值文件
        String fileSuffix = "" ;
        // A modifyState of 0 gives a ".get" marker; any other value, including negatives, gives
        // ".edit".
        if(modifyState==0) {
            fileSuffix = nowTime + readSuffix;
        }else {
            fileSuffix = nowTime + editSuffix;
        }

        File tempDir = new File(getDraftDir(partName));
        if(!tempDir.exists())
            return false;

        // Removing every old marker first keeps the rule of at most one marker per directory,
        // which getLatestDraftTime relies on.
        String [] tempList = tempDir.list();
        for (int i = 0 ;i < tempList.length;i ++){
            String oneFile = tempDir.getPath() + File.separator + tempList[i];
            if(oneFile.endsWith(readSuffix) || oneFile.endsWith(editSuffix)){
                //就删除
                 ApkUtils.deleteDir(oneFile);
                TranscodeUploader.logInfo(TAG,"移除" + "\t" +oneFile);
            }
        }

        //创建文件
        File recordFile = new File(getDraftDir(partName)+fileSuffix);
        if(!recordFile.exists()){
            try {
                recordFile.createNewFile();
            } catch (IOException e) {
                Log.e(TAG,e.getMessage());
            }
        }

        return true;
    }

    /** 从temp_get 目录删除所有目录, 最新的草稿除外
     * */
    public boolean cleanOldDrafts(){

        ApkUtils.makeDirs(EditConstants.tempGetDir );
        File tempGetDir = new File(EditConstants.tempGetDir);

        if(!tempGetDir.exists())
            return false;

        if(!tempGetDir.isDirectory())
            return false;

        String [] subPartName = tempGetDir.list();

        // Starting at -1 with a strict > means directories without a marker (time -1) are never
        // chosen. Among equal times, the first one listed is kept.
        long maxDraftTime = -1; int maxIndex = -1;
        for (int i = 0;i < subPartName.length;i ++) {
            // list() returns bare names, so lastIndexOf gives -1 and the whole name is used.
            String partName = subPartName[i].substring(subPartName[i].lastIndexOf("/") + 1);
            long draftTime = getLatestDraftTime(partName);
            if (draftTime > maxDraftTime) {
                maxDraftTime = draftTime;
                maxIndex = i;
            }
        }

        // No directory had a marker, so nothing is deleted.
        if(maxIndex == -1)
            return false;

        //清除其他目录
        for (int i = 0;i < subPartName.length;i ++){
            if( maxIndex != i){
                ApkUtils.deleteDir( tempGetDir.getPath() + File.separator + subPartName[i]);
            }
        }

        return true;
    }

    /** 获取草稿目录 **/
    public String getDraftDir(String partName){
        // A null name yields the temp-get root itself. A non-null name yields its subdirectory
        // with a trailing separator.
        if(partName == null)
            return  EditConstants.tempGetDir;
        else
            return EditConstants.tempGetDir + partName + File.separator ;
    }

    /** -1 表示缺失  1表示存在编辑后缀的标记  0表示只有获取后缀的标记*/
    public int getDraftType(String partName) {

        if(TextUtils.isEmpty(partName))
            return -1;

        String partDirPath = getDraftDir(partName);
        File partDir = new File(partDirPath);
        if (!partDir.exists())
            return -1;

        if (!partDir.isDirectory())
            return -1;

        //判定  所有的文件列表
        String[] fileList = partDir.list();
        int maxType = -1;
        // An edit marker outranks a get marker. The loop stops at the first ".edit", while a
        // ".get" only sets 0 and keeps scanning.
        for (int j = 0; j < fileList.length; j++) {
            if (fileList[j].endsWith(editSuffix)) {
                maxType = 1;
                break;
            } else if (fileList[j].endsWith(readSuffix)) {
                maxType = 0;
            }
        }

        return maxType;
    }

    /**
     * Returns the millisecond time encoded in the marker of the winning type, or -1 when there is
     * no marker.
     */
    public long getLatestDraftTime(String partName){
        //判断草稿的类型
        int type = getDraftType(partName);

        if(type == -1)
            return -1;

        String partDirPath = getDraftDir(partName);

        File partDir = new File(partDirPath);
        String[] fileList = partDir.list();

        // This takes the first matching marker in list order. With one marker per directory,
        // "123.edit" parses to 123.
        for (int j = 0; j < fileList.length; j++) {
            String oneFile = fileList[j];
            if ((type == 1&&oneFile.endsWith(editSuffix)) || (type == 0&&oneFile.endsWith(readSuffix))) {

                //文件名格式 1644332421143.get
                return Long.parseLong(oneFile.substring(0, oneFile.lastIndexOf(".")));
            }
        }
        return -1;
    }


}
