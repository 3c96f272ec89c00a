/*
 * Contract for storing and querying download records in thread_info, where one record is picked
 * out by url, thread id and file name together.
 */
package com.tk.download.db;

import com.tk.download.bean.ThreadInfo;

import java.util.List;

public interface ThreadDao {

    /** 插入线程信息 **/
    public void insertThread(ThreadInfo threadInfo);


    /** 删除线程信息 **/
    public void deleteThread(String url, int threadId, String fileName);


    /** 更新线程信息 **/
    public void updateThread(String url, int threadId, String fileName, int state);

    /** 查询线程信息 **/
    public ThreadInfo getThreadsByUrl(String url);

    public ThreadInfo getThreadsByFileName(String fileName);

    public List<ThreadInfo> getAllThreads();
    public List<ThreadInfo> getAllContinueThreads();

    /** 判断线程信息是否存在 **/
    public boolean isExists(String url, int threadId, String fileName);

    /**
     * Returns how many records have a state in the set the implementation counts.
     */
    public int getOnDownNum();

}
