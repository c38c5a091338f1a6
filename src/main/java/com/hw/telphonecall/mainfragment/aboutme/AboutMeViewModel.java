/*
 * Supplies AboutMeFragment with a LiveData of text that the fragment observes.
 */
package com.hw.telphonecall.mainfragment.aboutme;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AboutMeViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    /**
     * AboutMeFragment observes this into its three header labels. It is left without a value, so
     * the observers are not called and the labels keep the edition texts the fragment sets.
     */
    public AboutMeViewModel() {
        mText = new MutableLiveData<>();
    }

    /**
     * Exposed as read-only LiveData, so observers cannot set a value.
     */
    public LiveData<String> getText() {
        return mText;
    }
}
