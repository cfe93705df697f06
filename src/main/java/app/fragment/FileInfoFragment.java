/*
 * Base fragment whose selection hook does nothing until a subclass overrides it.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

import com.jaltetra.videoedit.modle.ReeeFileInfo;

public class FileInfoFragment extends Fragment {
    public void onFileInfoSelected(ReeeFileInfo fileInfo) {
    }

}
