package com.lorvaria.base.utils

/** The kinds of media a MediaStore query is for. */
enum class MediaArgsType {
    VIDEO
}
