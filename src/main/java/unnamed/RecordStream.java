package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The write methods only stage output. Callers use flush to end the current write, and use
 * readFrom or appendFrom before readRecord or readPayload.
 */
public interface RecordStream
{

	/**
	 * 准备输出一个握手消息
	 * 
	 * @throws IOException
	 */
	void writeHandshake(HandshakeMessage message) throws IOException;

	/**
	 * 准备输出一个警告消息
	 * 
	 * @throws IOException
	 */
	void writeAlert(AlertMessage message) throws IOException;

	/**
	 * 准备输出一个改变密码spec的创建
	 * 
	 * @throws IOException
	 */
	void writeChange(RecordData message) throws IOException;
	/**
	 * 确保当前的写处理结束了
	 * 
	 * @throws IOException
	 */
	void flush() throws IOException;

	/**
	 * 从inputStream 去读取一个记录到底层的状态
	 * 
	 * @throws IOException
	 */
	void readFrom(InputStream input) throws IOException;
	/**
	 * close
	 * @throws IOException
	 */
	void close() throws IOException;

	/**
	 * 从SSL管道中去读应用的数据
	 * 
	 * @throws IOException
	 */
	byte[] readRecord() throws IOException;

	/**
	 * 设置新加密记录流状态成为未来处理的输入
	 */
	void setSecurityParameters(ConnectionContext params);

	/**
	 * 是否连接
	 */
	boolean isConnected();

    /**
     * close
     * @throws IOException
     */
    void shutdown() throws IOException;

	/**
	 * 用inputStream追加读取完整的记录数据到底层的状态
	 * 
	 * @throws IOException
	 */
	void appendFrom(InputStream input) throws IOException;

	/**
	 * 从SSL管道中去读应用的数据
	 * 
	 * @throws IOException
	 */
	byte[] readPayload() throws IOException;

	void writeCertificate(HandshakeMessage message) throws IOException;

	void writeRecord(RecordData message) throws IOException;

	void writeTo(OutputStream output) throws IOException;
}
