/*
 * Routes the lifecycle of one network request to the HttpCallback held by executor.request. Each
 * event is wrapped by obtainMessage and passed to sendMessage, which queues it to a
 * ResponderHandler; that handler calls dispatchMessage back, which updates the cancelled and
 * finished flags and calls the onX hooks. onStart and onFinish reach the callback through
 * notifyStart and notifyRequest. Subclasses implement onSuccess and onFailure, and notifySuccess
 * and notifyFailure forward results to the callback unless the handler was cancelled.
 */
package com.fenvetix.foundation.net;

import android.os.Handler;
import android.os.Message;

/**
 * 处理网络请求回调
 */
public abstract class AbsResponseHandler {
    /**
     * 通知Handler 会话开始
     */
    protected void onStart() {
        notifyStart();
    }

    /**
     * 通知Handler 会话结束
     */
    protected void onFinish() {
        // Finishing is reported through the callback's onRequest, passing the executor's request;
        // there is no separate finish hook.
        notifyRequest();
    }
	
	/**
	 * 取消会话
	 */
	protected void onCancel(){}

    /**
     * 通知Handler 会话成功
     */
    protected abstract void onSuccess(HttpResponse response);



    /**
     * 通知Handler 会话失败
     */
    protected abstract void onFailure(HttpResponse response, Throwable throwable);

    /**
     * 响应内容格式
     */
    public enum ResponseDataType {
        JSON, TEXT, DATA, FILE
    }

    public ResponseDataType responseDataType = ResponseDataType.JSON;
	
	private String charset = "UTF-8";
	
	/**
	 * Only a CANCEL_MESSAGE sets this; once true, success and failure results no longer reach
	 * onSuccess, onFailure or the callback.
	 */
	private boolean cancelled = false;
	private boolean finished = false;
    RequestExecutor executor;
    HttpRequest request;
    private HttpResponse response;


	/**
	 * 获取解析时编码格式
	 */
	public final String getCharset() {
		return charset.isEmpty() ? "UTF-8" : charset;
	}
	
	// 下面是实现通知基类的具体实现
    public final void notifyStart() {
		// Start and request notices skip silently when executor, its request or the callback is
		// null, and unlike success and failure they ignore the cancelled flag.
		if (executor == null || executor.request == null
				|| executor.request.callback == null) {
			return;
		}
		executor.request.callback.onStart();
	}

    public final void notifySuccess(HttpResponse response) {
        // The response is stored even when the callback is skipped for cancellation or a missing
        // link.
        this.response = response;
		if (executor == null || cancelled || executor.request == null
				|| executor.request.callback == null) {
			return;
		}
        executor.request.callback.onSuccess(response);
	}

    public final void notifyFailure(HttpResponse errorResponse, Throwable throwable) {
        this.response = errorResponse;
		if (executor == null || cancelled || executor.request == null
				|| executor.request.callback == null) {
			return;
		}
        executor.request.callback.onFailure(errorResponse, throwable);
	}

    public final void notifyRequest() {
		if (executor == null || executor.request == null
				|| executor.request.callback == null) {
			return;
		}
        executor.request.callback.onRequest(executor.request);
	}

	// ////////////////////// 以下为处理回调消息
    public final static int REQUEST_SUCCESS = 0;
    public final static int REQUEST_FAILURE = 1;
    public final static int REQUEST_START = 2;
    public final static int REQUEST_FINISH = 3;
	
	protected final static int PROGRESS_MESSAGE = 4;
	
	protected final static int CANCEL_MESSAGE = 5;
	
	/**
	 * 发送失败消息
	 */
    final void sendFailureMessage(HttpResponse errorResponse,
                                  Throwable throwable) {
        // A two-element array is what dispatchMessage's failure branch accepts; any other length
        // is dropped there.
        sendMessage(obtainMessage(REQUEST_FAILURE, new Object[]{
                errorResponse, throwable}));
	}
	
	// 发送Start消息
    final void sendStartMessage() {
        sendMessage(obtainMessage(REQUEST_START, null));
	}
	
    final void sendFinishMessage() {
        sendMessage(obtainMessage(REQUEST_FINISH, null));
	}

    final void dispatchMessage(Message msg) {
		Object[] response;
		
		// Success needs an Object[] with at least one element and failure exactly two; a payload
		// that is not an Object[] throws ClassCastException.
		switch (msg.what) {
		case CANCEL_MESSAGE:
			cancelled = true;
			onCancel();
			break;
        case REQUEST_SUCCESS:
			response = (Object[]) msg.obj;
			if (response == null || response.length == 0) {
				return;
			}
			if (!cancelled) {
                onSuccess((HttpResponse) response[0]);
			}
			break;
        case REQUEST_FAILURE:
			response = (Object[]) msg.obj;
			if (response == null || response.length != 2) {
				return;
			}
			if (!cancelled) {
                onFailure((HttpResponse) response[0], (Throwable) response[1]);
			}
			break;
        case REQUEST_START:
			onStart();
			break;
        case REQUEST_FINISH:
			this.finished = true;
			onFinish();
			break;
		case PROGRESS_MESSAGE:
			response = (Object[]) msg.obj;
			if (response == null || response.length != 2) {
				return;
			}
			try {
				((Integer) response[0]).intValue();
				((Integer) response[1]).intValue();
			} catch (Throwable e) {
			}
			break;
		}
	}
	
	final void sendMessage(Message msg) {
		// With no handler the message is dispatched at once on the calling thread; otherwise it is
		// queued, and it is dropped when the calling thread is interrupted.
		if (handler == null) {
			dispatchMessage(msg);
		} else if (!Thread.currentThread().isInterrupted()) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * 生成Msg消息
	 * 
	 * @param responseMessage  消息Id
	 * @param response 消息内容
	 * @return Message
	 */
	final Message obtainMessage(int responseMessage, Object response) {
		Message msg = null;
		if (handler == null) {
			msg = Message.obtain();
			if (msg != null) {
				msg.what = responseMessage;
				msg.obj = response;
			}
		} else {
			msg = Message.obtain(handler, responseMessage, response);
		}
		return msg;
	}

	/**
	 * ResponderHandler takes the Looper of the thread that constructs this object, so construction
	 * needs a Looper thread such as the main thread, and dispatchMessage then runs there.
	 */
	private final Handler handler = new ResponderHandler(this);
}
