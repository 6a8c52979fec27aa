/*
 * Backend answer whose ReturnObject is a list of topics, each a single string.
 */
package com.quararex.dna.model;

import java.util.List;

public class TopicModel extends BaseModel {
	public List<BaseTopic> ReturnObject;

	public static class BaseTopic {
		public String Topic;
	}
}
