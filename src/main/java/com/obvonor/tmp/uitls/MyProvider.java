/*
 * Adds nothing to FileProvider; all content-Uri behaviour is inherited.
 */
package com.obvonor.tmp.uitls;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
/*
*   适用于7.0以上的版本，用于共享通过FileProvider拍下的照片，使用含有content的路径生成Uri
*/
}
