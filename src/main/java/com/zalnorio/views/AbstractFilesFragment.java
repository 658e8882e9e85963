package com.zalnorio.views;

import android.support.v4.app.Fragment;

/**
 * Base of the fragments that show a file list.
 */
public abstract class AbstractFilesFragment extends Fragment {
}
