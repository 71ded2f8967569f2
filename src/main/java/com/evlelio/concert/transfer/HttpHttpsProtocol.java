/*
 * Runs one HTTP POST on an AsyncTask worker thread and reports its lifecycle through an
 * ITransferInterface. With JSONStringData empty it sends the file at filePath as a multipart form.
 * Before that send, it streams the file's raw bytes in chunks over a separate HttpURLConnection,
 * and that stream drives progress. Otherwise it posts JSONStringData as a url-encoded "data" field
 * with a cookie. The response body is read and logged, and the HttpResponse, or null after any
 * exception, reaches onPostExecute, which picks eventEnd or eventFail.
 */
package com.evlelio.concert.transfer;

import android.os.AsyncTask;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * @function:基于Http、Https的传输协议封装
 */

public class HttpHttpsProtocol extends AsyncTask<Void, Integer, HttpResponse> implements ProtocolInterface {
    private static final String TAG ="HttpHttpsProtocol";

    private DefaultHttpClient client;// 定义浏览器对象
    private String requestURL ="";

    /**
     * Chooses the request type in doInBackground: empty selects the multipart file upload,
     * anything else the form post.
     */
    private String JSONStringData = "";
    private String UserId = "1122";
    private File file = null;

    private ITransferInterface mCallback;

    private HttpResponse response;
    private String filePath;

    private byte[] buffer;
    /**
     * Upper bound on each chunk read from the file and written to the stream, 10,240 bytes.
     */
    private int maxBufferSize = 10*1024;
    /**
     * Running count of bytes written to the stream; it feeds the progress ratio and is not reset.
     */
    private long length = 0;
    private long totalSize;

    private HttpURLConnection connection = null;
    private int bytesAvailable, bufferSize, progress, bytesRead;


    /**
     * The file path is only opened when the task runs, so in the multipart branch a missing file
     * surfaces there as a null result and eventFail.
     */
    public HttpHttpsProtocol(String uploadFilePath, String requestURL,ITransferInterface callback) {
        this.filePath = uploadFilePath;
        this.requestURL = requestURL;
        mCallback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (mCallback!=null)
        mCallback.eventStart();
    }

    @Override
    protected HttpResponse doInBackground(Void... params) {
        try {

            HttpPost httppost = new HttpPost(requestURL);
            file = new File(filePath);
            totalSize = file.length();
            Log.e("totalSize--->", totalSize + "");

            if ("".equals(JSONStringData)) {
                MultipartEntity entity = new MultipartEntity();// 创建实体对象
                entity.addPart("name", new StringBody("uploader.example")); // 添加字符参数
                entity.addPart("file", new FileBody(file)); // 添加文件参数

                client = new DefaultHttpClient();
                httppost.setEntity(entity); // 添加实体对象

                FileInputStream fileInputStream = new FileInputStream(new File(filePath));
                // available() is taken as the remaining length of the file, so the first chunk is
                // min(file size, 10,240) bytes.
                bytesAvailable = fileInputStream.available(); // 读取资源文件的大小，即已经转换成byte的个数
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                buffer = new byte[bufferSize];

                publishProgress(100, 100);

                // read file and write it into form...
                bytesRead = fileInputStream.read(buffer, 0, bufferSize); // 从源文件中读数据,最大10K
                URL url = new URL(requestURL); // 实例化请求对象

                connection = (HttpURLConnection) url.openConnection(); // 打开连接
                connection.setReadTimeout(1000000);
                connection.setConnectTimeout(1000000);
                // Chunked streaming sends the body in pieces of up to 128 KB without a known
                // length, so the writes below are not held in memory first.
                connection.setChunkedStreamingMode(128 * 1024); // 128K
                connection.setDoInput(true); // Allow Inputs
                connection.setDoOutput(true); // Allow Outputs
                connection.setUseCaches(false); // 不使用缓存
                connection.setRequestMethod("POST");
                DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());

                // Loops until a read returns 0 bytes; an empty file reads 0 at once, so the loop
                // is skipped and totalSize, which would be 0, is never divided by.
                while (bytesRead > 0) {
                    outputStream.write(buffer, 0, bufferSize);
                    length += bufferSize;
                    // Progress is in thousandths of totalSize: with 50,000 bytes, a first
                    // 10,240-byte chunk gives 10240*1000/50000 = 204.
                    progress = (int) ((length * 1000) / totalSize);
                    publishProgress(progress, (int) length);
                    bytesAvailable = fileInputStream.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);

                }
                // Forces the final value to 1000 once the stream ends.
                publishProgress(1000, (int) length);

                // The multipart request goes out here through DefaultHttpClient; the progress
                // above followed the earlier stream, not this send.
                response = client.execute(httppost);
            } else {
                Log.e("上传landmark", "HttpHttpsProtocol");
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                params1.add(new NameValuePair() {

                    @Override
                    public String getValue() {

                        return JSONStringData;
                    }

                    @Override
                    public String getName() {
                        return "data";
                    }
                });

                UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params1);
                client = new DefaultHttpClient();
                httppost.setHeader("Cookie", "mycookie=" + UserId);
                httppost.setEntity(formEntity);
                response = client.execute(httppost);

            }

            InputStream inputStream = null;
            try {

                HttpEntity resEntity = response.getEntity();

                if (resEntity != null) {
                    BufferedHttpEntity bufferedHttpentity = new BufferedHttpEntity(resEntity);
                    inputStream =
                            bufferedHttpentity.getContent();

                    byte[] buf = new byte[1024];
                    int len;
                    byte[] result = new byte[0];
                    // Each read grows result by copying it into a new array: reads of 1024 then
                    // 300 bytes leave it 1324 bytes long.
                    while ((len = inputStream.read(buf)) > 0) {

                        byte[] temp = new byte[result.length + len];
                        System.arraycopy(result, 0, temp, 0, result.length);
                        System.arraycopy(buf, 0, temp, result.length, len);
                        result = temp;
                    }

                    String str = new String(result, "utf-8");


                    Log.e("result--->",str);

                }
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "异常", e);
            // Any failure in either branch or while reading the body returns null, which
            // onPostExecute turns into eventFail.
            return null;
        }
        return response;
    }

    /**
     * Runs on the main thread with doInBackground's value; when the task was cancelled through
     * pause(), AsyncTask skips this method, so neither eventEnd nor eventFail is called.
     */
    @Override
    protected void onPostExecute(HttpResponse response) {
        if (response != null) {
            try {
                mCallback.eventEnd();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mCallback.eventFail();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Forwards only the first published value, the thousandths figure; the byte count in the
        // second slot is dropped.
        mCallback.eventProgress(progress[0]);
    }

    @Override
    public void start() {
        // An AsyncTask can execute only once, so a second start() on the same instance throws
        // IllegalStateException.
        execute();
    }

    @Override
    public void setHeader(Map<String, String> headerInfo) {

    }

    @Override
    public void pause() {
        cancel(true);
    }

}
