package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface TaskFactory {

    /**
     * 创建任务
     *
     * @param context context
     * @param params  任务参数
     * @return 新的任务
     */
    @NonNull
    Task createTask(@NonNull Context context, @NonNull Task.TaskParams params);

}
