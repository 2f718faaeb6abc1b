// Stands in for a pipeline stage's result.
package pipeline

interface StageResult
