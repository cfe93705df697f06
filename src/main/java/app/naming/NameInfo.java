/*
 * Keeps a dotted path and its last segment: "a.b.C" gives "C", and a path with no dot is kept
 * whole.
 */
package app.naming;

public class NameInfo {
    public String simpleName;
    public String mName ;
    public NameInfo(String path){
        mName = path;
        //获取简单名字
        simpleName = path.substring(path.lastIndexOf(".")+1);
    }

    public String getName() {
        return mName;
    }
}
