package com.velratix.clean_debris_real.view

/** The debris screens' loading ring: the cleaner module's one. */
typealias RotatingView = com.lorvaria.cleaner.module.home.newfunction.view.RotatingView
