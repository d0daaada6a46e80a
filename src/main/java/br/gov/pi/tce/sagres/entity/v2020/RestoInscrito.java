/*
 * Holds one prior-year commitment (empenho) entered in restos a pagar, read from a fixed-width
 * text row and stored in TCE.RestoInscrito. Most fields are text or numbers copied from fixed
 * column ranges, and the budget unit, function, program, action and classification stay as
 * strings. Only the bidding modality is mapped from the row onto an associated entity; the UG
 * carries no import annotation. getNamedQuery checks for a stored row with the same empenho year,
 * budget unit and number, and montaIdentificadorRegistro labels a raw row with those values.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoDireto;
import br.gov.pi.tce.sagres.importacao.Somar;

import java.io.Serializable;
import java.math.BigDecimal;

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
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * Empenho de exercício anterior inscrito em restos a pagar.
 * A unidade orçamentária, a função, a subfunção, o programa, a ação e a classificação
 * são guardados como números (texto), não como associações.
 */
@Entity
@Table(name = "RestoInscrito", schema = "TCE")
@NamedQueries({@NamedQuery(name = "RestoInscrito.naoDeveExistir", query = "select count(*) from RestoInscrito obj "
    + "where obj.ano = :ano and obj.unidadeOrcamentaria = :unidadeOrcamentaria and obj.numeroEmpenho = :numeroEmpenho")})
public class RestoInscrito extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    // Database-generated on insert and null on new instances, which equals and hashCode below rely
    // on.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_RestosInscritos", nullable = false)
    private Integer idRestosInscritos;

    // Reference period, accepted from 2000 to 2020. It is not read from the row, and the duplicate
    // key uses the empenho year instead.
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

    // Spans columns 7 to 10 and is the first part of the duplicate key.
    @NotNull(message = "O ano do empenho é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Ano", nullable = false)
    @AtributoSimples(inicio = 7, fim = 10, nomeCampo = "Ano do empenho")
    private Short ano;

    // Spans columns 11 to 20, ten characters, equal to the column length of 10. NotEmpty rejects
    // both null and the empty string.
    @NotEmpty(message = "A unidade orçamentária é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_UnOrcamentaria", nullable = false, length = 10)
    @AtributoSimples(inicio = 11, fim = 20, nomeCampo = "Unidade orçamentária")
    private String unidadeOrcamentaria;

    // Spans columns 21 to 30. Together with ano and unidadeOrcamentaria it forms the duplicate
    // key.
    @NotEmpty(message = "O número do empenho é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_Empenho", nullable = false, length = 10)
    @AtributoSimples(inicio = 21, fim = 30, nomeCampo = "Número do empenho")
    private String numeroEmpenho;

    // These codes are optional, and each span is as wide as its column length: function is 2
    // (columns 31 to 32), subfunction 3 (33 to 35), and program and action 4 each (36 to 39 and 40
    // to 43).
    @Column(name = "nu_CodFuncao", length = 2)
    @AtributoSimples(inicio = 31, fim = 32, nomeCampo = "Função")
    private String numeroFuncao;

    @Column(name = "nu_CodSubFuncao", length = 3)
    @AtributoSimples(inicio = 33, fim = 35, nomeCampo = "Subfunção")
    private String numeroSubFuncao;

    @Column(name = "nu_Programa", length = 4)
    @AtributoSimples(inicio = 36, fim = 39, nomeCampo = "Programa")
    private String numeroPrograma;

    @Column(name = "nu_Acao", length = 4)
    @AtributoSimples(inicio = 40, fim = 43, nomeCampo = "Ação")
    private String numeroAcao;

    // Spans columns 44 to 63, twenty characters, equal to length 20.
    @Column(name = "nu_Classificacao", length = 20)
    @AtributoSimples(inicio = 44, fim = 63, nomeCampo = "Classificação da despesa")
    private String classificacao;

    // Spans columns 64 to 79, sixteen characters, and is stored with scale 2.
    @NotNull(message = "O valor do empenho é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Empenho", nullable = false, precision = 23, scale = 2)
    @AtributoSimples(inicio = 64, fim = 79, nomeCampo = "Valor inscrito")
    @Somar
    private BigDecimal valorEmpenho;

    // Columns 82 to 591 give exactly 510 characters, the same as the Length limit and the column
    // length. The span lies after the modality columns 80 to 81, even though the field is declared
    // before it.
    @NotEmpty(message = "O histórico é de preenchimento obrigatório.")
    @Length(max = 510, message = "O histórico deve ter no máximo 510 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_Historico", nullable = false, length = 510)
    @AtributoSimples(inicio = 82, fim = 591, nomeCampo = "Histórico do empenho")
    private String historico;

    // Optional. Columns 80 to 81 are matched against the numero property of
    // TipoModalidadeLicitacao, with Integer as the parameter type.
    @JoinColumn(name = "id_TipoModalidadeLicitacao", referencedColumnName = "id_TipoModalidadeLicitacao")
    @ManyToOne(fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 80, fim = 81, classeAlvo = TipoModalidadeLicitacao.class, mapeamento = "numero", typeParametroMapeamento = Integer.class, nomeCampo = "Modalidade de licitação")
    private TipoModalidadeLicitacao tipoModalidadeLicitacao;

    // Required but not annotated for import, so it is not taken from the row and must be set with
    // setUnidadeGestora before validation.
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    public RestoInscrito() {
    }

    public Integer getIdRestosInscritos() {
        return idRestosInscritos;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    // Stores the value, then fires a change event with the old and new values under the property
    // name; every setter below follows this pattern.
    public void setAnoReferencia(Short anoReferencia) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = anoReferencia;
        changeSupport.firePropertyChange("anoReferencia", oldValue, anoReferencia);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short mesReferencia) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = mesReferencia;
        changeSupport.firePropertyChange("mesReferencia", oldValue, mesReferencia);
    }

    public Short getAno() {
        return ano;
    }

    public void setAno(Short ano) {
        Short oldValue = this.ano;
        this.ano = ano;
        changeSupport.firePropertyChange("ano", oldValue, ano);
    }

    public String getUnidadeOrcamentaria() {
        return unidadeOrcamentaria;
    }

    public void setUnidadeOrcamentaria(String unidadeOrcamentaria) {
        String oldValue = this.unidadeOrcamentaria;
        this.unidadeOrcamentaria = unidadeOrcamentaria;
        changeSupport.firePropertyChange("unidadeOrcamentaria", oldValue, unidadeOrcamentaria);
    }

    public String getNumeroEmpenho() {
        return numeroEmpenho;
    }

    public void setNumeroEmpenho(String numeroEmpenho) {
        String oldValue = this.numeroEmpenho;
        this.numeroEmpenho = numeroEmpenho;
        changeSupport.firePropertyChange("numeroEmpenho", oldValue, numeroEmpenho);
    }

    public String getNumeroFuncao() {
        return numeroFuncao;
    }

    public void setNumeroFuncao(String numeroFuncao) {
        String oldValue = this.numeroFuncao;
        this.numeroFuncao = numeroFuncao;
        changeSupport.firePropertyChange("numeroFuncao", oldValue, numeroFuncao);
    }

    public String getNumeroSubFuncao() {
        return numeroSubFuncao;
    }

    public void setNumeroSubFuncao(String numeroSubFuncao) {
        String oldValue = this.numeroSubFuncao;
        this.numeroSubFuncao = numeroSubFuncao;
        changeSupport.firePropertyChange("numeroSubFuncao", oldValue, numeroSubFuncao);
    }

    public String getNumeroPrograma() {
        return numeroPrograma;
    }

    public void setNumeroPrograma(String numeroPrograma) {
        String oldValue = this.numeroPrograma;
        this.numeroPrograma = numeroPrograma;
        changeSupport.firePropertyChange("numeroPrograma", oldValue, numeroPrograma);
    }

    public String getNumeroAcao() {
        return numeroAcao;
    }

    public void setNumeroAcao(String numeroAcao) {
        String oldValue = this.numeroAcao;
        this.numeroAcao = numeroAcao;
        changeSupport.firePropertyChange("numeroAcao", oldValue, numeroAcao);
    }

    public String getClassificacao() {
        return classificacao;
    }

    public void setClassificacao(String classificacao) {
        String oldValue = this.classificacao;
        this.classificacao = classificacao;
        changeSupport.firePropertyChange("classificacao", oldValue, classificacao);
    }

    public BigDecimal getValorEmpenho() {
        return valorEmpenho;
    }

    public void setValorEmpenho(BigDecimal valorEmpenho) {
        BigDecimal oldValue = this.valorEmpenho;
        this.valorEmpenho = valorEmpenho;
        changeSupport.firePropertyChange("valorEmpenho", oldValue, valorEmpenho);
    }

    public String getHistorico() {
        return historico;
    }

    public void setHistorico(String historico) {
        String oldValue = this.historico;
        this.historico = historico;
        changeSupport.firePropertyChange("historico", oldValue, historico);
    }

    public TipoModalidadeLicitacao getTipoModalidadeLicitacao() {
        return tipoModalidadeLicitacao;
    }

    public void setTipoModalidadeLicitacao(TipoModalidadeLicitacao tipoModalidadeLicitacao) {
        TipoModalidadeLicitacao oldValue = this.tipoModalidadeLicitacao;
        this.tipoModalidadeLicitacao = tipoModalidadeLicitacao;
        changeSupport.firePropertyChange("tipoModalidadeLicitacao", oldValue, tipoModalidadeLicitacao);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora unidadeGestora) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = unidadeGestora;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, unidadeGestora);
    }

    @Override
    public int hashCode() {
        // Every unsaved instance hashes to 0, which keeps it consistent with equals; after the id
        // is generated, the hash becomes the id's hash.
        return (getIdRestosInscritos() != null ? getIdRestosInscritos().hashCode() : 0);
    }

    // Iguais quando têm o mesmo id (instâncias novas, sem id, só são iguais a si mesmas)
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RestoInscrito)) {
            return false;
        }
        RestoInscrito other = (RestoInscrito) object;
        // Returns false when this side has no id, and Integer.equals(null) returns false when only
        // the other side lacks one.
        return this.getIdRestosInscritos() != null && this.getIdRestosInscritos().equals(other.getIdRestosInscritos());
    }

    @Override
    public String toString() {
        // Unset fields print as null.
        return "No. Empenho: " + getNumeroEmpenho() + " Ano: " + getAno() + " U.O.: " + getUnidadeOrcamentaria();
    }

    // Binds only the empenho year, budget unit and number. Reference year and month are left out,
    // so the same empenho sent for a later reference period counts as already stored.
    public Query getNamedQuery(Object obj, EntityManager em) {
        RestoInscrito entity = (RestoInscrito) obj;
        Query q = em.createNamedQuery("RestoInscrito.naoDeveExistir");
        q.setParameter("ano", entity.getAno());
        q.setParameter("unidadeOrcamentaria", entity.getUnidadeOrcamentaria());
        q.setParameter("numeroEmpenho", entity.getNumeroEmpenho());
        return q;
    }

    // Shows the number (columns 21 to 30) before the budget unit (columns 11 to 20). A row of 25
    // characters makes substring(20, 30) throw, and a null row throws too; both fall back to the
    // whole line in brackets.
    public String montaIdentificadorRegistro(String row) {
        try {
            return " Id: Número do empenho " + row.substring(20, 30) + ", Unidade orçamentária " + row.substring(10, 20);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
