/*
 * Models a workflow form response: ids that locate the process, task, node and deployment, flags
 * for signing and uploading, a list of FieldDisplay entries describing each form field, and a list
 * of WrkflowButton entries for the actions on offer. Raw codes are turned into enums when read:
 * getBtnType maps btnType, and getActionType derives an input kind from fieldType and inputType.
 * Only FieldDisplay has a setter, for fieldValue, so entered values can be stored back on the same
 * objects.
 */
package com.privoto.response;

import java.util.List;

public class GetFormRoot extends Response{

	/**
	 * 工作流的按钮，btnType 对应按钮的类型
	 */
	public static class WrkflowButton{
		private String name;
		/**
		 * A raw numeric code; read it through getBtnType, which turns it into a BUTTON_TYPE.
		 */
		private int btnType;

		public enum BUTTON_TYPE{
			FORWORD_NEXT,//提交
			SAVE_FORM,//保存表单字段信息
			ROLLBACKPRVE,//退回
			AGREE_END,//同意
			DISAGREE_END,//不同意
		}
		public String getName() {
			return name;
		}

		public BUTTON_TYPE getBtnType() {
			// Starts as null and stays null for any code not listed below, e.g. 1 or 6, so callers
			// must handle a null type.
			BUTTON_TYPE buttonType = null;
			switch (btnType){
				case 3:
					buttonType = BUTTON_TYPE.FORWORD_NEXT;
					break;
				case 4:
					buttonType = BUTTON_TYPE.SAVE_FORM;
					break;
				case 5:
					buttonType = BUTTON_TYPE.ROLLBACKPRVE;
					break;
				// Code 7 maps to DISAGREE_END and 8 to AGREE_END, the reverse of the order the
				// enum declares them in.
				case 7:
					buttonType = BUTTON_TYPE.DISAGREE_END;
					break;
				case 8:
					buttonType = BUTTON_TYPE.AGREE_END;
					break;
			}
			return buttonType;
		}
	}
	/**
	 * 用来表示创建每个字段的信息
	 */
	public static class FieldDisplay{

		/**
		 * 创建每个表单的动作类型
		 */
		public enum ACTION_TYPE{
			RADIO,//单选的表单
			SELECT,//多项选择的类别
			TEXT,//编辑框也就是普通的文本框
			DATE_TIME,//时间的选项
			;
		}
		 private String fieldName;//字段的名称
		 private String fieldType;//字段的类型
		 private String fieldLabel;//标签的名称
		 private String fieldValue;//字段的值
		 private String inputType;//用什么方式来提交这个字段的信息，其中包含有 radio（选择类型），text（普通编辑文本）
		 private int isNull;
		 private int isWrite;
		 private List<String> textList;//这个就是代表所有的选择的类别信息，若有的话

		public String getFieldLabel() {
			return fieldLabel;
		}

		public String getFieldName() {
			return fieldName;
		}

		public String getFieldType() {
			return fieldType;
		}

		public ACTION_TYPE getActionType(){
			// TEXT is the fallback, so an unknown or null inputType such as "checkbox" still
			// yields TEXT.
			ACTION_TYPE result = ACTION_TYPE.TEXT;
			// fieldType is checked first, so a field with fieldType "datetime" and inputType
			// "radio" yields DATE_TIME, and putting the constant first keeps a null fieldType from
			// throwing.
			if("datetime".equals(fieldType)){
				result = ACTION_TYPE.DATE_TIME;
			}else if("radio".equals(inputType)){
				result = ACTION_TYPE.RADIO;
			}else if("select".equals(inputType)){
				result = ACTION_TYPE.SELECT;
			}else if("text".equals(inputType)){
				result = ACTION_TYPE.TEXT;
			}
			return result;
		}
		public int getIsNull() {
			return isNull;
		}
		public boolean isMustWrite(){
			// True only when isWrite is exactly 0; e.g. an isWrite of 1 or -1 gives false.
			return isWrite == 0;
		}
		public void setFieldValue(String fieldValue) {
			this.fieldValue = fieldValue;
		}

		public String getFieldValue() {
			return fieldValue;
		}


		public List<String> getTextList() {
			return textList;
		}
	}
	private String formId;
	private String executionId;
	private String taskId;
	private String deployId;
	private String activityName;
	private String activityId;
	private String processInstanceName;
	private String sponsorId;
	private String nodeId;
	private String processInstanceId;
	private String parentInstanceId;
	private String parentTaskId;
	private String jpdlId;
	private String busisnessId;
	private String endNode;
	private boolean isSign;
	private String saveFlag;
	private boolean isUpload;
	private String mustFillFeild;

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getExecutionId() {
		return executionId;
	}

	public String getDeployId() {
		return deployId;
	}

	public String getParentTaskId() {
		return parentTaskId;
	}

	public String getParentInstanceId() {
		return parentInstanceId;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getProcessInstanceName() {
		return processInstanceName;
	}

	public String getSponsorId() {
		return sponsorId;
	}

	public String getNodeId() {
		return nodeId;
	}

	private List<FieldDisplay> fieldDisplayList;
	private List<WrkflowButton> wrkflowButtons;

	public String getFormId() {
		return formId;
	}

	public String getJpdlId() {
		return jpdlId;
	}

	public String getBusisnessId() {
		return busisnessId;
	}

	public String getEndNode() {
		return endNode;
	}

	public boolean isSign() {
		return isSign;
	}

	public String getSaveFlag() {
		return saveFlag;
	}

	public boolean isUpload() {
		return isUpload;
	}

	public String getMustFillFeild() {
		return mustFillFeild;
	}

	public List<FieldDisplay> getFieldDisplayList() {
		return fieldDisplayList;
	}

	public List<WrkflowButton> getWrkflowButtons() {
		return wrkflowButtons;
	}
}
