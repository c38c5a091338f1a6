/*
 * Holds one observable text value, set once to a fixed string when the model is built, and exposes
 * it read-only as LiveData.
 */
package com.hw.telphonecall.mainfragment.develop;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DevelopViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public DevelopViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
