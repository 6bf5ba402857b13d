package com.belrovia.zhuangyuan;

import androidx.core.content.FileProvider;

/**
 * 应用的FileProvider
 */
public class CKFFileProvider extends FileProvider {
}
