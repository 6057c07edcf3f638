/*
 * Sends the community feature's network requests, one static method per server call, and turns
 * each reply into callbacks on the supplied view. Each method builds an OnSuccessAndFaultListener
 * and gets an Observable from RetrofitFactory's HTTP API. It then passes both to toSubscribe, with
 * the listener wrapped in OnSuccessAndFaultSub, so results reach the caller only through those
 * callbacks. Reply code "0" counts as success, other codes send the server message to onFaile, and
 * onFault forwards transport errors the same way. Most write calls post a JSON body holding the
 * user id stored under SPKey.userId.
 */
package com.fentato.job.personal.community.prt;

import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.personal.community.bean.CommentBean;
import com.fentato.job.personal.community.bean.CommunityDesBean;
import com.fentato.job.personal.community.bean.CommunityListB;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.http.HttpResult;
import com.fentato.job.util.http.api.RetrofitFactory;
import com.fentato.job.util.http.observer.OnSuccessAndFaultListener;
import com.fentato.job.util.http.observer.OnSuccessAndFaultSub;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state; every method is static, so callers never create an instance.
 */
public class CommunityPresenter
{
	/**
	 * 查询动态列表
	 * @param userId
	 * @param pageNo
	 * @param pageSize
	 * @param dataBaseView
	 */
	public static void queryCommunityList(final String userId,final int pageNo,final int pageSize,final DataBaseView dataBaseView)
	{
		// The listener captures dataBaseView and is the only path by which the paged list reaches
		// the caller. On code "0" the DataList itself is handed over, not its items.
		OnSuccessAndFaultListener<HttpResult<DataList<CommunityListB>>> onSuccessAndFaultListener = new OnSuccessAndFaultListener<HttpResult<DataList<CommunityListB>>>()
		{
			@Override
			public void onSuccess(HttpResult<DataList<CommunityListB>> result)
			{
				// Only the exact string "0" counts as success; "0".equals also tolerates a null
				// code, which then falls through to onFaile.
				if ("0".equals(result.getCode()))
				{
					dataBaseView.onDataSuccess(result.getData());
				}
				else
				{
					dataBaseView.onFaile(result.getMessage());
				}
			}
			
			@Override
			public void onFault(String errorMsg)
			{
				// onFault receives the error text from the subscriber wrapper, so transport
				// failures and server refusals both end in onFaile and the view cannot tell them
				// apart.
				dataBaseView.onFaile(errorMsg);
			}
		};
		// userId, pageNo and pageSize go straight to the API call with no checks; paging values
		// are whatever the caller passes.
		Observable<HttpResult<DataList<CommunityListB>>> observable=
				RetrofitFactory.getInstance().getHttpApi().getCommunityList(userId,pageNo,pageSize);
		
		// No request is sent until toSubscribe subscribes to the Observable; building it alone
		// does not hit the network.
		RetrofitFactory.getInstance().toSubscribe(observable,
				new OnSuccessAndFaultSub(onSuccessAndFaultListener));
	}
	
	
	
	/**
	 * 点赞
	 * @param themeId
	 * @param mBaseView
	 */
	public static void SubmitDianZan(final int themeId,final BaseView mBaseView)
	{
		// The praise, cancel, publish and comment calls share this three-way check. Code "0" calls
		// onSuccess with an empty string, code "-3" calls onToLogin with the server message, and
		// any other code calls onFaile.
		OnSuccessAndFaultListener<HttpResult> onSuccessAndFaultListener = new OnSuccessAndFaultListener<HttpResult>()
		{
			@Override
			public void onSuccess(HttpResult result)
			{
				if ("0".equals(result.getCode()))
				{
					mBaseView.onSuccess("");
				}
				else if ("-3".equals(result.getCode()))
				{
					mBaseView.onToLogin(result.getMessage());
				}
				else
				{
					mBaseView.onFaile(result.getMessage());
				}
			}
			
			@Override
			public void onFault(String errorMsg)
			{
				mBaseView.onFaile(errorMsg);
			}
		};

		
		JSONObject mJsonObject=new JSONObject();

		try
		{
			mJsonObject.put("themeId",themeId);
			// The user id comes from stored preferences, not from a parameter, so a call made
			// before any id is stored sends the default value given here.
			mJsonObject.put("userId",SPUtil.get(SPKey.userId, ""));
		}
		catch (JSONException e)
		{
			// If building the JSON fails, the view gets onFaile with the fixed text "error" and no
			// request is sent.
			mBaseView.onFaile("error");
			return;
		}

		// The JSON text is posted as the raw request body with media type application/json, so the
		// field names above must match what the server expects.
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJsonObject.toString());

		Observable<HttpResult> observable=
				RetrofitFactory.getInstance().getHttpApi().praiseTheme(body);
		
		RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub(onSuccessAndFaultListener));
	}
	
	
	
	/**
	 * 取消点赞
	 * @param themeId
	 * @param mBaseView
	 */
	public static void CancelDianZan(final int themeId,final BaseView mBaseView)
	{
		// Identical to the listener in SubmitDianZan. A successful cancel also reports through
		// onSuccess with an empty string, so the callback alone does not tell the view whether it
		// praised or cancelled.
		OnSuccessAndFaultListener<HttpResult> onSuccessAndFaultListener = new OnSuccessAndFaultListener<HttpResult>()
		{
			@Override
			public void onSuccess(HttpResult result)
			{
				if ("0".equals(result.getCode()))
				{
					mBaseView.onSuccess("");
				}
				else if ("-3".equals(result.getCode()))
				{
					mBaseView.onToLogin(result.getMessage());
				}
				else
				{
					mBaseView.onFaile(result.getMessage());
				}
			}
			
			@Override
			public void onFault(String errorMsg)
			{
				mBaseView.onFaile(errorMsg);
			}
		};
		
		JSONObject mJsonObject=new JSONObject();

		try
		{
			mJsonObject.put("themeId",themeId);
			mJsonObject.put("userId",SPUtil.get(SPKey.userId, ""));
		}
		catch (JSONException e)
		{
			mBaseView.onFaile("error");
			return;
		}
		
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJsonObject.toString());
		
		// praiseTheme and cancelThemePraise receive identical bodies; only the endpoint chosen
		// decides whether the praise is added or removed.
		Observable<HttpResult> observable=
				RetrofitFactory.getInstance().getHttpApi().cancelThemePraise(body);
		
		RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub(onSuccessAndFaultListener));

	}
	
	
	
	/**
	 * 发布动态
	 * @param title
	 * @param content
	 * @param mBaseView
	 */
	public static void  publishTheme(String title,String content,final BaseView mBaseView)
	{
		OnSuccessAndFaultListener<HttpResult> onSuccessAndFaultListener = new OnSuccessAndFaultListener<HttpResult>()
		{
			@Override
			public void onSuccess(HttpResult result)
			{
				if ("0".equals(result.getCode()))
				{
					mBaseView.onSuccess("");
				}
				else if ("-3".equals(result.getCode()))
				{
					mBaseView.onToLogin(result.getMessage());
				}
				else
				{
					mBaseView.onFaile(result.getMessage());
				}
			}
			
			@Override
			public void onFault(String errorMsg)
			{
				mBaseView.onFaile(errorMsg);
			}
		};
		
		JSONObject mJsonObject=new JSONObject();

		try
		{
			// title and content are put as given. JSONObject.put with a null value removes the key
			// instead of storing null, so a null argument leaves that field out of the body.
			mJsonObject.put("title",title);
			mJsonObject.put("content",content);
			mJsonObject.put("userId",SPUtil.get(SPKey.userId, ""));
		}
		catch (JSONException e)
		{
			mBaseView.onFaile("error");
			return;
		}

		RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJsonObject.toString());

		Observable<HttpResult> observable=
				RetrofitFactory.getInstance().getHttpApi().publishTheme(body);
		
		RetrofitFactory.getInstance().toSubscribe(observable,
				new OnSuccessAndFaultSub(onSuccessAndFaultListener));
	}
	
	
	
	/**
	 *   查询动态评论列表
	 * @param userId
	 * @param themeId
	 * @param pageNo
	 * @param pageSize
	 * @param dataBaseView
	 */
	public static void  queryCommentList(String userId, String themeId ,int pageNo, int pageSize, final DataBaseView dataBaseView)
	{
		OnSuccessAndFaultListener<HttpResult<DataList<CommentBean>>> onSuccessAndFaultListener = new OnSuccessAndFaultListener<HttpResult<DataList<CommentBean>>>()
		{
			@Override
			public void onSuccess(HttpResult<DataList<CommentBean>> result)
			{
				if ("0".equals(result.getCode()))
				{
					dataBaseView.onDataSuccess(result.getData());
				}
				else
				{
					dataBaseView.onFaile(result.getMessage());
				}
			}
			
			@Override
			public void onFault(String errorMsg)
			{
				dataBaseView.onFaile(errorMsg);
			}
		};
		
		// Unlike the praise calls, this takes userId as a parameter instead of reading stored
		// preferences. themeId is a String here, while the praise calls take an int.
		Observable<HttpResult<DataList<CommentBean>>> observable=
				RetrofitFactory.getInstance().getHttpApi().queryComment(userId, themeId, pageNo, pageSize);
		
		RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub(onSuccessAndFaultListener));
	}
	
	
	/**
	 *   点赞动态评论
	 * @param commentId
	 * @param mBaseView
	 */
	public static void  SubmitCmtDianZan(final int commentId,final BaseView mBaseView)
	{
		OnSuccessAndFaultListener<HttpResult> onSuccessAndFaultListener = new OnSuccessAndFaultListener<HttpResult>()
		{
			@Override
			public void onSuccess(HttpResult result)
			{
				if ("0".equals(result.getCode()))
				{
					mBaseView.onSuccess("");
				}
				else if ("-3".equals(result.getCode()))
				{
					mBaseView.onToLogin(result.getMessage());
				}
				else
				{
					mBaseView.onFaile(result.getMessage());
				}
			}
			
			@Override
			public void onFault(String errorMsg)
			{
				mBaseView.onFaile(errorMsg);
			}
		};
		
		JSONObject mJsonObject=new JSONObject();
		
		try
		{
			// commentId identifies the comment to praise. CanCelCmtDianZan sends the same
			// two-field body, and the choice of praiseComment or cancelPraiseComment decides the
			// action.
			mJsonObject.put("commentId",commentId);
			mJsonObject.put("userId",SPUtil.get(SPKey.userId, ""));
		}
		catch (JSONException e)
		{
			mBaseView.onFaile("error");
			return;
		}
		
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJsonObject.toString());
		
		Observable<HttpResult> observable=
				RetrofitFactory.getInstance().getHttpApi().praiseComment(body);
		
		RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub(onSuccessAndFaultListener));
	}
	
	
	
	/**
	 *    新增动态评论
	 * @param themeId
	 * @param comment
	 * @param mBaseView
	 */
	public static void  publishBbsComment(int themeId,String comment,final BaseView mBaseView)
	{
		OnSuccessAndFaultListener<HttpResult> onSuccessAndFaultListener = new OnSuccessAndFaultListener<HttpResult>()
		{
			@Override
			public void onSuccess(HttpResult result)
			{
				if ("0".equals(result.getCode()))
				{
					mBaseView.onSuccess("");
				}
				else if ("-3".equals(result.getCode()))
				{
					mBaseView.onToLogin(result.getMessage());
				}
				else
				{
					mBaseView.onFaile(result.getMessage());
				}
			}
			
			@Override
			public void onFault(String errorMsg)
			{
				mBaseView.onFaile(errorMsg);
			}
		};
		
		JSONObject mJsonObject=new JSONObject();
		
		try
		{
			mJsonObject.put("themeId",themeId);
			mJsonObject.put("comment",comment);
			mJsonObject.put("userId",SPUtil.get(SPKey.userId, ""));
			// hideIdentity is always sent as 1 whatever the caller wants; the theme id and comment
			// text are the only caller inputs.
			mJsonObject.put("hideIdentity",1);    		// 1表示  隐藏状态      0 表示 不隐藏状态
		}
		catch (JSONException e)
		{
			mBaseView.onFaile("error");
			return;
		}
		
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJsonObject.toString());
		
		Observable<HttpResult> observable=
				RetrofitFactory.getInstance().getHttpApi().publishBbsComment(body);
		
		RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub(onSuccessAndFaultListener));
	}
	
	
	
	/**
	 *    取消点赞动态评论
	 * @param commentId
	 * @param mBaseView
	 */
	public static void  CanCelCmtDianZan(final int commentId,final BaseView mBaseView)
	{
		OnSuccessAndFaultListener<HttpResult> onSuccessAndFaultListener = new OnSuccessAndFaultListener<HttpResult>()
		{
			@Override
			public void onSuccess(HttpResult result)
			{
				if ("0".equals(result.getCode()))
				{
					mBaseView.onSuccess("");
				}
				else if ("-3".equals(result.getCode()))
				{
					mBaseView.onToLogin(result.getMessage());
				}
				else
				{
					mBaseView.onFaile(result.getMessage());
				}
			}
			
			@Override
			public void onFault(String errorMsg)
			{
				mBaseView.onFaile(errorMsg);
			}
		};
		
		JSONObject mJsonObject=new JSONObject();
		
		try
		{
			mJsonObject.put("commentId",commentId);
			mJsonObject.put("userId",SPUtil.get(SPKey.userId, ""));
		}
		catch (JSONException e)
		{
			mBaseView.onFaile("error");
			return;
		}
		
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJsonObject.toString());
		
		Observable<HttpResult> observable= RetrofitFactory.getInstance().getHttpApi().cancelPraiseComment(body);
		
		RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub(onSuccessAndFaultListener));
	}
	
	
	
	/**
	 *    删除动态评论
	 * @param dataBaseView
	 */
	public static void  delcomment(final int id,final BaseView dataBaseView)
	{
		OnSuccessAndFaultListener<HttpResult> onSuccessAndFaultListener = new OnSuccessAndFaultListener<HttpResult>()
		{
			@Override
			public void onSuccess(HttpResult result)
			{
				// The delete and edit calls have no "-3" branch, so a login-required reply reaches
				// onFaile like any other error code.
				if ("0".equals(result.getCode()))
				{
					dataBaseView.onSuccess("");
				}
				else
				{
					dataBaseView.onFaile(result.getMessage());
				}
			}
			
			@Override
			public void onFault(String errorMsg)
			{
				dataBaseView.onFaile(errorMsg);
			}
		};
		
		JSONObject mJsonObject=new JSONObject();
		
		try
		{
			// Only the record id is sent; no user id is added here, unlike the praise and publish
			// bodies.
			mJsonObject.put("id",id);
		}
		catch (JSONException e)
		{
			// On a JSON error this returns without calling dataBaseView, so the view gets neither
			// a success nor a failure for this call.
			return;
		}
		
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJsonObject.toString());
		
		// deleteComment receives only the id field, so which comment is removed depends entirely
		// on that value.
		Observable<HttpResult> observable=
				RetrofitFactory.getInstance().getHttpApi().deleteComment(body);
		
		RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub(onSuccessAndFaultListener));
	}
	
	
	
	/**
	 *   	查询动态列表
	 * @param userId
	 * @param pageNo
	 * @param pageSize
	 * @param dataBaseView
	 */
	public static void queryMyCommunityList(final String userId,final int pageNo,final int pageSize,final DataBaseView dataBaseView)
	{
		OnSuccessAndFaultListener<HttpResult<DataList<CommunityListB>>> onSuccessAndFaultListener = new OnSuccessAndFaultListener<HttpResult<DataList<CommunityListB>>>()
		{
			@Override
			public void onSuccess(HttpResult<DataList<CommunityListB>> result)
			{
				if ("0".equals(result.getCode()))
				{
					dataBaseView.onDataSuccess(result.getData());
				}
				else
				{
					dataBaseView.onFaile(result.getMessage());
				}
			}
			
			@Override
			public void onFault(String errorMsg)
			{
				dataBaseView.onFaile(errorMsg);
			}
		};
		// Same flow as queryCommunityList but through getMyCommunityList, with userId passed
		// unchanged.
		Observable<HttpResult<DataList<CommunityListB>>> observable=
				RetrofitFactory.getInstance().getHttpApi().getMyCommunityList(userId,pageNo,pageSize);
		
		RetrofitFactory.getInstance().toSubscribe(observable,
				new OnSuccessAndFaultSub(onSuccessAndFaultListener));
	}
	
	
	
	
	/**
	 *    删除动态
	 * @param dataBaseView
	 */
	public static void  deleteTheme(final int id,final BaseView dataBaseView)
	{
		OnSuccessAndFaultListener<HttpResult> onSuccessAndFaultListener = new OnSuccessAndFaultListener<HttpResult>()
		{
			@Override
			public void onSuccess(HttpResult result)
			{
				if ("0".equals(result.getCode()))
				{
					dataBaseView.onSuccess("");
				}
				else
				{
					dataBaseView.onFaile(result.getMessage());
				}
			}
			
			@Override
			public void onFault(String errorMsg)
			{
				dataBaseView.onFaile(errorMsg);
			}
		};
		
		JSONObject mJsonObject=new JSONObject();
		
		try
		{
			mJsonObject.put("id",id);
		}
		catch (JSONException e)
		{
			// As in delcomment, a JSON error ends the call with no callback to the view.
			return;
		}
		
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJsonObject.toString());
		
		Observable<HttpResult> observable=
				RetrofitFactory.getInstance().getHttpApi().deleteTheme(body);
		
		RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub(onSuccessAndFaultListener));
	}
	
	
	
	
	
	/**
	 *    编辑动态
	 * @param dataBaseView
	 */
	public static void  UpdateTheme(final int id,String title,String content,final BaseView dataBaseView)
	{
		OnSuccessAndFaultListener<HttpResult> onSuccessAndFaultListener = new OnSuccessAndFaultListener<HttpResult>()
		{
			@Override
			public void onSuccess(HttpResult result)
			{
				if ("0".equals(result.getCode()))
				{
					dataBaseView.onSuccess("");
				}
				else
				{
					dataBaseView.onFaile(result.getMessage());
				}
			}
			
			@Override
			public void onFault(String errorMsg)
			{
				dataBaseView.onFaile(errorMsg);
			}
		};
		
		JSONObject mJsonObject=new JSONObject();
		
		try
		{
			// id selects the theme to edit, and title and content replace its text; no user id is
			// included in this body.
			mJsonObject.put("id",id);
			mJsonObject.put("title",title);
			mJsonObject.put("content",content);
		}
		catch (JSONException e)
		{
			return;
		}
		
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), mJsonObject.toString());
		
		Observable<HttpResult> observable=
				RetrofitFactory.getInstance().getHttpApi().updateBbsTheme(body);
		
		RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub(onSuccessAndFaultListener));
	}
	
	
	/**
	 *   查询动态详情
	 * @param themeId
	 * @param dataBaseView
	 */
	public static void  QueryCommDestail(int themeId,final DataBaseView dataBaseView)
	{
		// The detail reply carries a single CommunityDesBean, not a DataList, and on code "0" that
		// object is passed to onDataSuccess.
		OnSuccessAndFaultListener<HttpResult<CommunityDesBean>> onSuccessAndFaultListener = new OnSuccessAndFaultListener<HttpResult<CommunityDesBean>>()
		{
			@Override
			public void onSuccess(HttpResult<CommunityDesBean> result)
			{
				if ("0".equals(result.getCode()))
				{
					dataBaseView.onDataSuccess(result.getData());
				}
				else
				{
					dataBaseView.onFaile(result.getMessage());
				}
			}
			
			@Override
			public void onFault(String errorMsg)
			{
				dataBaseView.onFaile(errorMsg);
			}
		};
		
		// The user id here comes from SPUtil.getUserId, not from SPUtil.get with SPKey.userId as
		// in the write calls, and the int themeId is passed alongside it.
		Observable<HttpResult<CommunityDesBean>> observable=
				RetrofitFactory.getInstance().getHttpApi().getThemeDetails(SPUtil.getUserId(),themeId);
		
		RetrofitFactory.getInstance().toSubscribe(observable,
				new OnSuccessAndFaultSub(onSuccessAndFaultListener));
	}
	
	

}
