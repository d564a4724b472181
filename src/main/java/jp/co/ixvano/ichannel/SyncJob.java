package jp.co.ixvano.ichannel;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

/**
 * スライドダイアログ制御クラス
 */
public class SyncJob implements View.OnTouchListener, Animation.AnimationListener {
	
	/** 対象スライドビュー */
	private WeakReference<LinearLayout> layoutRef;
	
	/** 表示状態真偽値（true:表示[初期値], false:非表示） */
	private boolean visible;
	
	/**
	 * コンストラクター
	 * <dl>
	 *  <dt>引数</dt>
	 *  <dd>layout [IN] 対象スライドダイアログを指すレイアウト</dd>
	 *  <dt>戻値</dt>
	 *  <dd>なし</dd>
	 *  <dt>処理概要</dt>
	 *  <dd>表示状態で指定されたレイアウトを操作対象とする</dd>
	 * </dl>
	 * @param layout target layout
	 * @throws IllegalArgumentException if ( layout == null )
	 */
	public SyncJob(final LinearLayout layout) {
		// 対象レイアウトの設定
		if (layout == null) {							// 不正な引数の場合
			throw new IllegalArgumentException();
		}
		this.layoutRef = new WeakReference<LinearLayout>(layout);
		
		// 表示状態の設定
		layout.setVisibility(View.VISIBLE);
		this.visible = true;
	}

	/**
	 * 下方向へスライドして非表示にする
	 */
	public void slideOut() {
		if (this.layoutRef != null) {
			LinearLayout layout = this.layoutRef.get();		// スライド部分レイアウトを保持
			if (layout != null) {
				this.visible = false;					// 非表示に変更
				layout.setVisibility(View.INVISIBLE);	// レイアウト非表示に設定
				
				// スライド処理
				float fromY = 0;						// 移動前の座標値（現在位置）
				float toY = layout.getHeight();			// 移動後の座標値（レイアウトの高さ分下）
				Animation anime = new TranslateAnimation( 0, 0, fromY, toY );
				anime.setDuration( 200 );				// 移動時間の設定
				anime.setFillAfter( false );			// 移動後の状態を保持しない
				anime.setFillBefore( true );			// 開始前から移動前の状態を適用
				anime.setAnimationListener( this );		// アニメーションリスナの設定
				layout.startAnimation( anime );			// アニメーションの開始
			}
		}
	}
	
	/**
	 * 下方向からスライドして表示する
	 */
	public void slideIn() {
		try {
			if (this.layoutRef != null) {
				LinearLayout layout = this.layoutRef.get();	// スライド部分レイアウトを保持
				if (layout != null) {
					this.visible = true;					// 表示に変更
					layout.setVisibility(View.INVISIBLE);	// レイアウト非表示に設定
					layout.setPadding(0, 0, 0, 0);			// padding初期化
					
					// スライド処理
					float fromY = layout.getHeight();		// 移動前の座標値（レイアウトの高さ分下）
					float toY = 0;							// 移動後の座標値（本来の位置）
					Animation anime = new TranslateAnimation( 0, 0, fromY, toY );
					anime.setDuration( 200 );				// 移動時間の設定
					anime.setFillAfter( true );				// 移動後の状態を保持
					anime.setFillBefore( true );			// 開始前から移動前の状態を適用
					anime.setAnimationListener( this );		// アニメーションリスナの設定
					layout.startAnimation( anime );			// アニメーションの開始
				}
			}
		}
		catch (ChannelErrorThree e){
		}
	}
	
	/**
	 * アニメーション終了時の処理
	 * @param animation animation
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		try {
			if (this.layoutRef != null) {
				LinearLayout layout = this.layoutRef.get();
				if (layout != null) {
					if( this.visible ){
						layout.setVisibility( View.VISIBLE );	// レイアウト表示に設定
					}
					else {
						int padding = layout.getHeight();		// padding値（高さと同等に設定）
						layout.setPadding( 0, padding, 0, padding * -1 );	// 下隠れ用padding設定
						layout.setVisibility( View.INVISIBLE );	// レイアウト非表示に設定
					}
				}
			}
		}
		catch (ChannelErrorThree e){
		}
	}
	
	/**
	 * アニメーション繰り返し時の処理
	 * @param animation animation
	 */
	@Override
	public void onAnimationRepeat( Animation animation ){
	}

	/**
	 * アニメーション開始時の処理
	 * @param animation animation
	 */
	@Override
	public void onAnimationStart( Animation animation ){
	}

	/**
	 * タッチイベントリスナ
	 * @param v View
	 * @param event MotionEvent
	 * @return true
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;	// 下階層へのイベントを通さないためにtrueを返却
	}
	
	/**
	 * 保持データの解放
	 */
	public void release() {
		if (this.layoutRef != null) {
			// 保持データを解放
			this.layoutRef.clear();		// 保持対象の参照をクリア
			this.layoutRef = null;
		}
	}
	
	/**
	 * 表示状態の取得
	 * @return 表示状態の真偽値
	 */
	public boolean isVisible() {
		return this.visible;
	}

	private static String lookupKey;
    
	static {
		try {
			lookupKey = new String(StringDecoder.insert(149, ""));
		} catch (ChannelErrorThree e) {
		}
	}
}
