// Stand-in for the QQ sign-in SDK (Tencent) error; the stand-in never reports one.
package com.tencent.tauth;

public class UiError {
}
