package com.fenvetix.platform.common.photo;

/**
 * Names double as JSON parameter keys through name(), so renaming a constant changes the expected
 * input.
 */
enum GetPictureFromAlbumActivity$ImageTypeEnum 
{
    thumbnail, normal, crop, type
}
