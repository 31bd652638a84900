/*
 * Java copies of native liveness-library structures, which JNA reads from and writes to native
 * memory. Each getFieldOrder list, not the declaration order, sets the memory layout, so it must
 * match the native struct field for field. cv_finance_t holds one tracked face with its rectangle
 * and landmark points, and CvFinanceFrame holds one image with its motion. clone and arrayCopy
 * build new Java objects from existing ones.
 */
package com.sensetime.stlivenesslibrary;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public interface LivenessBridge extends Library {


	public static class cv_pointf_t extends Structure
	{
		public float x;                   ///< 特征点x坐标。
		public float y;                  ///< 特征点y坐标。

		@Override
		protected List getFieldOrder(){
			return Arrays.asList( new String[]{
					"x",
					"y"
			} );
		}
	}

	public static class cv_rect_t extends Structure
	{
		/**
		 * Lets a rectangle be passed to native calls by value rather than by pointer; copyToValue
		 * builds one from a plain cv_rect_t.
		 */
		public static class ByValue extends cv_rect_t implements Structure.ByValue{

		}

		public int left;      ///< 矩形左边x坐标。
		public int top;      ///< 矩形顶边y坐标。
		public int right;    ///< 矩形右边x坐标。
		public int bottom;      ///< 矩形底边y坐标。

		@Override
		protected List getFieldOrder(){
			return Arrays.asList( new String[]{
					"left",
					"top",
					"right",
					"bottom"
			} );
		}

		@Override
		public cv_rect_t clone() {

			cv_rect_t rect = new cv_rect_t();

			rect.left = left;
			rect.top = top;
			rect.right = right;
			rect.bottom = bottom;

			return rect;

		}

		public cv_rect_t.ByValue copyToValue() {

			cv_rect_t.ByValue rect = new cv_rect_t.ByValue();

			rect.left = this.left;
			rect.top = this.top;
			rect.right = this.right;
			rect.bottom = this.bottom;

			return rect;

		}

	}

	public static class cv_finance_t extends Structure
	{
		public cv_finance_t() {

		}

		public cv_finance_t(Pointer p) {

			super(p);

		}

		public cv_rect_t		rect;          ///< 人脸在图像中的矩形区域。
		public float            score;          ///< 人脸置信度。
		/**
		 * The array length fixes this field's native size, so it must stay 21 to keep points_count
		 * and later fields at the right offsets.
		 */
		public cv_pointf_t[]	points_array = new cv_pointf_t[21];   ///< 人脸特征点数组。
		public int				points_count;	///< 人脸特征点个数。
		public int				yaw;            ///< 人脸yaw角度。
		public int				pitch;          ///< 人脸pitch角度。
		public int				roll;           ///< 人脸roll角度。
		public int				eye_dist;        ///< 左右眼间距。
		public int				ID;					///< 人脸ID号。

		/**
		 * rect is copied into a new object, but points_array is the same reference, so the clone
		 * and its source share landmark points.
		 */
		@Override
		public cv_finance_t clone() {

			cv_finance_t result = new cv_finance_t();

			result.rect			= this.rect.clone();
			result.score		= this.score;
			result.points_array	= this.points_array;
			result.points_count	= this.points_count;
			result.yaw			= this.yaw;
			result.pitch		= this.pitch;
			result.roll			= this.roll;
			result.eye_dist		= this.eye_dist;
			result.ID			= this.ID;

			return result;

		}

		/**
		 * Clones each element into a new array of equal length; an empty input gives an empty
		 * array.
		 */
		public static cv_finance_t[] arrayCopy(cv_finance_t[] sourceFrames) {

			cv_finance_t[] result = new cv_finance_t[sourceFrames.length];
			for (int i = 0; i < sourceFrames.length; i++) {

				cv_finance_t frame = sourceFrames[i];

				result[i] = frame.clone();

			}

			return result;

		}

		@Override
		protected List getFieldOrder(){
			return Arrays.asList( new String[]{
					"rect",
					"score",
					"points_array",
					"points_count",
					"yaw",
					"pitch",
					"roll",
					"eye_dist",
					"ID"
			} );
		}

	}


	public static class CvFinanceFrame extends Structure
	{
		/**
		 * Not in the field order, so it is no part of the native layout; it holds a Java copy of
		 * the image bytes.
		 */
		private byte[] imageBytes;
		public Pointer image;   ///< 图像数据
		public int length; ///< 图像字节数。
		public int motion; ///< 动作序号

		public CvFinanceFrame() {

		}

		public CvFinanceFrame(Pointer p) {

			super(p);

			// Fills image and length first, because the byte copy reads length bytes at the image
			// pointer.
			read();

			// read bytes
			imageBytes = this.image.getByteArray(0, length);



		}

		/**
		 * Shares imageBytes with the source and copies length and motion; the copy's image pointer
		 * stays unset.
		 */
		@Override
		public CvFinanceFrame clone() {

			CvFinanceFrame frame = new CvFinanceFrame();

			// copy bytes
			frame.imageBytes = this.imageBytes;

			frame.length = this.length;
			frame.motion = this.motion;

			return frame;

		}

		public CvFinanceFrame[] arrayCopy(CvFinanceFrame[] sourceFrames) {

			CvFinanceFrame[] result = new CvFinanceFrame[sourceFrames.length];
			for (int i = 0; i < sourceFrames.length; i++) {

				CvFinanceFrame frame = sourceFrames[i];

				result[i] = frame.clone();

			}


			return result;

		}

		@Override
		protected List getFieldOrder(){
			return Arrays.asList( new String[]{
					"image",
					"length",
					"motion"
			} );
		}

		public byte[] getImageBytes() {

			return imageBytes;

		}

	}

}
