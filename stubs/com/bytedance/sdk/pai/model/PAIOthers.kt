// Stand-in for ByteDance's PAI SDK (not served): extra facts of an answer.
package com.bytedance.sdk.pai.model

class PAIOthers
