package com.hw.telphonecall.mainfragment.person;

import androidx.lifecycle.ViewModel;

/**
 * PersonFragment only obtains it; it holds nothing yet.
 */
public class PersonViewModel extends ViewModel {
}
