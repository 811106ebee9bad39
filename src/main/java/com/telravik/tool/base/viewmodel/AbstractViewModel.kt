package com.telravik.tool.base.viewmodel

import androidx.lifecycle.ViewModel

/** The screens' view models' base. */
abstract class AbstractViewModel : ViewModel()
