// Stand-in for the touch-tile image viewer library (not served): how a pull-down closes the viewer.
package com.ixigua.touchtileimageview

enum class g { TransitionAndScale }
