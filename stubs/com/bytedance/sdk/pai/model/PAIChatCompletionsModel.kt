// Stand-in for ByteDance's PAI SDK (not served): a chat answer, its choices.
package com.bytedance.sdk.pai.model

class PAIChatCompletionsModel(val choices: List<Choice?>) {
    class Choice(val message: PAIMessage?)
}
