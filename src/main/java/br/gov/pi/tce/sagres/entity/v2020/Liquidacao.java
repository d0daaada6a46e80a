/*
 * JPA entity for a liquidation entry that belongs to an Empenho and a UnidadeGestora, and
 * optionally to a TipoDocumentoFiscal and a RelacionamentoFonteRecurso. Import annotations on the
 * fields give 1-based inclusive character ranges in a fixed-width text line. Persisted fields read
 * their values straight from those ranges. Transient key fields hold the codes that point at the
 * related entities. inicializaTransientes copies those codes back from loaded associations,
 * getNamedQuery builds a duplicate-count query, and most persisted setters fire property-change
 * events through changeSupport, which is declared in the superclass EntityTCE.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoChave;
import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoDireto;
import br.gov.pi.tce.sagres.importacao.MapeamentoIndireto;
import br.gov.pi.tce.sagres.importacao.Somar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * The unique constraint covers empenho, liquidation number and liquidation date, and the named
 * query counts rows that match on exactly these three values.
 */
@Entity
@Table(name = "Liquidacao", schema = "TCE", uniqueConstraints = { @UniqueConstraint(columnNames = { "id_Empenhos", "nu_Liquidacao", "dt_Liquida" }) })
@NamedQueries({ @NamedQuery(name = "Liquidacao.naoDeveExistir", query = "select count(*) from Liquidacao obj "
    + "where obj.empenho = :empenho and obj.numeroLiquidacao = :numeroLiquidacao and obj.dataLiquidacao = :dataLiquidacao ") })
public class Liquidacao extends EntityTCE implements Serializable {

  private static final long serialVersionUID = 1L;
  // Filled by the database identity column on insert, so it stays null on new instances until they
  // are persisted.
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Basic(optional = false)
  @Column(name = "id_Liquidacao", nullable = false)
  private Integer idLiquidacao;

  // Inclusive range, so 2000 and 2020 both pass validation.
  @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
  @NotNull(message = "O ano de referência deve ser informado.")
  @Basic(optional = false)
  @Column(name = "dt_AnoReferencia", nullable = false)
  private Short anoReferencia;

  @Range(min = 1, max = 12, message = "O mês informado é inválido.")
  @NotNull(message = "O mês de referência deve ser informado.")
  @Basic(optional = false)
  @Column(name = "dt_MesReferencia", nullable = false)
  private Short mesReferencia;

  // Not persisted; characters 7–10 (four digits) are matched against Empenho.ano, together with
  // the unit and empenho number below.
  @Transient
  @AtributoChave(inicio = 7, fim = 10, mapeamento = "ano", classeAlvo = Empenho.class, nomeCampo = "Ano do Empenho")
  private Short ano;
  
  // The mapping is a nested path through the Empenho's dotacao and unidadeOrcamentaria; it reads
  // characters 11–20, ten characters.
  @Transient
  @AtributoChave(inicio = 11, fim = 20, mapeamento = "dotacao.unidadeOrcamentaria.numeroUnidadeOrcamentaria", classeAlvo = Empenho.class, nomeCampo = "Unidade Orcamentaria do Empenho")
  private String numeroUnidadeOrcamentaria;
  
  // Has no character range of its own; it is reached through the transient key fields that target
  // Empenho. It is required, and it is part of both the unique constraint and equals/hashCode.
  @NotNull(message = "O empenho é de preenchimento obrigatório.")
  @JoinColumn(name = "id_Empenhos", referencedColumnName = "id_Empenhos", nullable = false)
  @ManyToOne(optional = false, fetch = FetchType.LAZY)
  @ForeignKey(name = "FK_LQI_EMPENHO")
  @MapeamentoIndireto
  private Empenho empenho;

  // Characters 21–27, seven characters; montaIdentificadorRegistro reads the same slice as
  // substring(20, 27).
  @Transient
  @AtributoChave(inicio = 21, fim = 27, mapeamento = "numeroEmpenho", classeAlvo = Empenho.class, nomeCampo = "Número do Empenho")
  private String numeroEmpenho;

  @NotNull(message = "O número da liquidação é de preenchimento obrigatório.")
  @Basic(optional = false)
  @Column(name = "nu_Liquidacao", nullable = false)
  @AtributoSimples(inicio = 28, fim = 34, nomeCampo = "Número da liquidação")
  private Integer numeroLiquidacao;

  // Characters 35–42 are eight characters long, and the value is stored with time precision
  // (TIMESTAMP).
  @NotNull(message = "A data de liquidação é de preenchimento obrigatório.")
  @Basic(optional = false)
  @Column(name = "dt_Liquida", nullable = false)
  @Temporal(TemporalType.TIMESTAMP)
  @AtributoSimples(inicio = 35, fim = 42, nomeCampo = "Data da liquidação")
  private Date dataLiquidacao;

  // Characters 43–58, sixteen characters, stored with two decimal places. Null is refused by
  // validation even though the column itself allows it.
  @NotNull(message = "O valor da liquidação é de preenchimento obrigatório.")
  @Column(name = "vl_Liquida", precision = 23, scale = 2)
  @AtributoSimples(inicio = 43, fim = 58, nomeCampo = "Valor da liquidação")
  @Somar
  private BigDecimal valorLiquidacao;

  // Character 59 is converted to Integer and matched against TipoDocumentoFiscal.numero. The
  // association is optional, unlike the other ManyToOne fields.
  @JoinColumn(name = "id_TipoDocumento", referencedColumnName = "id_TipoDocumento")
  @ManyToOne(fetch = FetchType.LAZY)
  @ForeignKey(name = "FK_LQI_TIPO_DOC_FISCAL")
  @MapeamentoDireto(inicio = 59, fim = 59, classeAlvo = TipoDocumentoFiscal.class, mapeamento = "numero", typeParametroMapeamento = Integer.class, nomeCampo = "Número do Tipo de Documento Fiscal")
  private TipoDocumentoFiscal tipoDocumento;

  // Reads the same character 59 as tipoDocumento, keeping the raw code available without the
  // association.
  @Transient
  @AtributoChave(classeAlvo = TipoDocumentoFiscal.class, inicio = 59, fim = 59, mapeamento = "numero", nomeCampo = "Número do Tipo de Documento Fiscal")
  private Integer numeroTipoDocumento;

  // The range 60–103 is 44 characters, which matches the column length.
  @Column(name = "nu_chaveNFE", nullable = true, length = 44)
  @AtributoSimples(inicio = 60, fim = 103, nomeCampo = "Número da chave de acesso da NFE")
  private String numeroChaveNFE;

  // The range 104–613 is exactly 510 characters, the same as the Length limit and the column
  // length. NotEmpty rejects both null and "".
  @NotEmpty(message = "O histórico da liquidação é de preenchimento obrigatório.")
  @Length(max = 510, message = "O histórico da liquidação deve ter no máximo 510 caracteres.")
  @Basic(optional = false)
  @Column(name = "de_Historico", nullable = false, length = 510)
  @AtributoSimples(inicio = 104, fim = 613, nomeCampo = "Histórico da Liquidação")
  private String historico;

  // No import annotation, so it must be assigned some other way before validation, which requires
  // it.
  @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
  @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
  @ManyToOne(optional = false, fetch = FetchType.LAZY)
  @ForeignKey(name = "FK_LQI_UN_GESTORA")
  private UnidadeGestora unidadeGestora;

  @JoinColumn(name = "id_RelacionamentoFonteRecurso", referencedColumnName = "id_RelacionamentoFonteRecurso", nullable = true)
  @ManyToOne(optional = false, fetch = FetchType.LAZY, targetEntity = RelacionamentoFonteRecurso.class)
  @ForeignKey(name = "FK_LIQ_FONTE_RECURSO")
  @MapeamentoIndireto
  private RelacionamentoFonteRecurso relacionamentoFonteRecurso;
  
  // Characters 614–619, six characters, used to locate the RelacionamentoFonteRecurso by
  // codigoFonteRecursoUG.
  @Transient
  @AtributoChave(inicio = 614, fim = 619, classeAlvo = RelacionamentoFonteRecurso.class, mapeamento = "codigoFonteRecursoUG", nomeCampo = "Codigo Fonte Recurso UG.")
  private String codigoFonteRecursoUG;

  public Liquidacao() {
  }

  public Liquidacao(Integer idLiquidacao) {
    this.idLiquidacao = idLiquidacao;
  }

  // Assigns fields directly, so no property-change events fire. numeroEmpenho only fills the
  // transient field and leaves empenho null, and nuDocumento is not stored.
  public Liquidacao(Integer idLiquidacao, Short dtAnoReferencia, Date dtLiquida, Short dtMesReferencia, String nuDocumento, String numeroEmpenho, Integer nuLiquidacao,
      RelacionamentoFonteRecurso relacionamentoFonteRecurso, String numeroChaveNFE) {
    this.idLiquidacao = idLiquidacao;
    this.anoReferencia = dtAnoReferencia;
    this.dataLiquidacao = dtLiquida;
    this.mesReferencia = dtMesReferencia;
    this.numeroEmpenho = numeroEmpenho;
    this.numeroLiquidacao = nuLiquidacao;
    this.relacionamentoFonteRecurso = relacionamentoFonteRecurso;
    this.numeroChaveNFE = numeroChaveNFE;
  }

  public Integer getIdLiquidacao() {
    return idLiquidacao;
  }

  public Short getAnoReferencia() {
    return anoReferencia;
  }

  public Date getDataLiquidacao() {
    return dataLiquidacao;
  }

  public Short getMesReferencia() {
    return mesReferencia;
  }

  public Integer getNumeroLiquidacao() {
    return numeroLiquidacao;
  }

  public BigDecimal getValorLiquidacao() {
    return valorLiquidacao;
  }

  public Empenho getEmpenho() {
    return empenho;
  }

  public TipoDocumentoFiscal getTipoDocumento() {
    return tipoDocumento;
  }

  public UnidadeGestora getUnidadeGestora() {
    return unidadeGestora;
  }

  public void setIdLiquidacao(Integer idLiquidacao) {
    this.idLiquidacao = idLiquidacao;
  }

  // Each persisted setter saves the old value first, then assigns, then notifies listeners with
  // both values; listeners therefore see the new value already in place.
  public void setAnoReferencia(Short newValue) {
    Short oldValue = this.anoReferencia;
    this.anoReferencia = newValue;
    changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
  }

  public void setDataLiquidacao(Date newValue) {
    Date oldValue = this.dataLiquidacao;
    this.dataLiquidacao = newValue;
    changeSupport.firePropertyChange("dataLiquidacao", oldValue, newValue);
  }

  public void setMesReferencia(Short newValue) {
    Short oldValue = this.mesReferencia;
    this.mesReferencia = newValue;
    changeSupport.firePropertyChange("mesReferencia", oldValue, newValue);
  }

  public void setNumeroLiquidacao(Integer newValue) {
    Integer oldValue = this.numeroLiquidacao;
    this.numeroLiquidacao = newValue;
    changeSupport.firePropertyChange("numeroLiquidacao", oldValue, newValue);
  }

  public void setValorLiquidacao(BigDecimal newValue) {
    BigDecimal oldValue = this.valorLiquidacao;
    this.valorLiquidacao = newValue;
    changeSupport.firePropertyChange("valorLiquidacao", oldValue, newValue);
  }

  public void setEmpenho(Empenho newValue) {
    Empenho oldValue = this.empenho;
    this.empenho = newValue;
    changeSupport.firePropertyChange("empenho", oldValue, newValue);
  }

  public void setTipoDocumento(TipoDocumentoFiscal newValue) {
    TipoDocumentoFiscal oldValue = this.tipoDocumento;
    this.tipoDocumento = newValue;
    changeSupport.firePropertyChange("tipoDocumento", oldValue, newValue);
  }

  public void setUnidadeGestora(UnidadeGestora newValue) {
    UnidadeGestora oldValue = this.unidadeGestora;
    this.unidadeGestora = newValue;
    changeSupport.firePropertyChange("unidadeGestora", oldValue, newValue);
  }

  public String getNumeroEmpenho() {
    return numeroEmpenho;
  }

  // Setters for transient fields and historico assign directly and fire no events.
  public void setNumeroEmpenho(String numeroEmpenho) {
    this.numeroEmpenho = numeroEmpenho;
  }

  public String getHistorico() {
    return historico;
  }

  public void setHistorico(String historico) {
    this.historico = historico;
  }
  
  public Short getAno() {
    return ano;
  }
  
  public void setAno(Short ano) {
    this.ano = ano;
  }
  
  public String getNumeroUnidadeOrcamentaria() {
    return numeroUnidadeOrcamentaria;
  }
  
  public void setNumeroUnidadeOrcamentaria(String numeroUnidadeOrcamentaria) {
    this.numeroUnidadeOrcamentaria = numeroUnidadeOrcamentaria;
  }

  public RelacionamentoFonteRecurso getRelacionamentoFonteRecurso() {
    return relacionamentoFonteRecurso;
  }

  public void setRelacionamentoFonteRecurso(RelacionamentoFonteRecurso relacionamentoFonteRecurso) {
    this.relacionamentoFonteRecurso = relacionamentoFonteRecurso;
  }

  public String getCodigoFonteRecursoUG() {
    return codigoFonteRecursoUG;
  }

  public void setCodigoFonteRecursoUG(String codigoFonteRecursoUG) {
    this.codigoFonteRecursoUG = codigoFonteRecursoUG;
  }

  public Integer getNumeroTipoDocumento() {
    return numeroTipoDocumento;
  }

  public void setNumeroTipoDocumento(Integer numeroTipoDocumento) {
    this.numeroTipoDocumento = numeroTipoDocumento;
  }

  // Identity rests only on numeroLiquidacao and empenho. Two entries with the same number and
  // empenho but different dates compare equal here, although the unique constraint treats them as
  // distinct. The getClass check makes instances of any subclass unequal to plain instances.
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final Liquidacao other = (Liquidacao) obj;
    // The != test short-circuits when both values are null or the same object; otherwise a null on
    // this side means not equal, and Integer.equals decides the rest.
    if (this.numeroLiquidacao != other.numeroLiquidacao && (this.numeroLiquidacao == null || !this.numeroLiquidacao.equals(other.numeroLiquidacao))) {
      return false;
    }
    // Delegates to Empenho.equals, so the result depends on how that class defines equality.
    if (this.empenho != other.empenho && (this.empenho == null || !this.empenho.equals(other.empenho))) {
      return false;
    }
    return true;
  }

  // Uses the same two fields as equals, with null contributing 0. For example, numeroLiquidacao 5
  // and empenho null give 67*7+5 = 474, then 67*474 = 31758.
  @Override
  public int hashCode() {
    int hash = 7;
    hash = 67 * hash + (this.numeroLiquidacao != null ? this.numeroLiquidacao.hashCode() : 0);
    hash = 67 * hash + (this.empenho != null ? this.empenho.hashCode() : 0);
    return hash;
  }

  @Override
  public String toString() {
    // Reads through the lazy empenho association, so it may trigger loading of the Empenho.
    return "No. Liquidação: " + getNumeroLiquidacao() + (getEmpenho() != null ? " No. Empenho: " + getEmpenho().getNumeroEmpenho() : "");
  }

  // Casts obj to Liquidacao, so any other type throws ClassCastException. Returns the count query
  // unexecuted, with its parameters bound from the entity's three unique-constraint values.
  public Query getNamedQuery(Object obj, EntityManager em) {
    Liquidacao entity = (Liquidacao) obj;
    Query q = em.createNamedQuery("Liquidacao.naoDeveExistir");
    q.setParameter("empenho", entity.getEmpenho());
    q.setParameter("numeroLiquidacao", entity.getNumeroLiquidacao());
    q.setParameter("dataLiquidacao", entity.getDataLiquidacao());
    return q;
  }

  // Reverses the import mapping. It fills each transient key field from its loaded association so
  // the key values line up with the persisted relations. A null association leaves the matching
  // transient fields untouched.
  public void inicializaTransientes() {
    if (empenho != null) {
      numeroEmpenho = empenho.getNumeroEmpenho();
      ano = empenho.getAno();
      // Walks dotacao and unidadeOrcamentaria without null checks, so an Empenho missing either
      // one throws NullPointerException here.
      numeroUnidadeOrcamentaria = empenho.getDotacao().getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria();
    }
    if (relacionamentoFonteRecurso != null) {
      setCodigoFonteRecursoUG(relacionamentoFonteRecurso.getCodigoFonteRecursoUG());
    }
    if (tipoDocumento != null) {
      setNumeroTipoDocumento(tipoDocumento.getNumero());
    }
  }

  // Converts the 1-based ranges 21–27 and 28–34 to 0-based substring bounds. A row of only 30
  // characters fails at substring(27, 34), and a null row fails at once. In both cases the catch
  // returns the raw row instead, printed as "null" for a null row.
  public String montaIdentificadorRegistro(String row) {
    try {
      return " Id: Número do Empenho " + row.substring(20, 27) + ", Número da liquidação " + row.substring(27, 34);
    } catch (Exception ex) {
      return "Linha do Arquivo [" + row + "]";
    }
  }

  public String getNumeroChaveNFE() {
    return numeroChaveNFE;
  }

  // Fires a property-change event like the other persisted setters.
  public void setNumeroChaveNFE(String newValue) {
    String oldValue = this.numeroChaveNFE;
    this.numeroChaveNFE = newValue;
    changeSupport.firePropertyChange("numeroChaveNFE", oldValue, newValue);
  }
}
